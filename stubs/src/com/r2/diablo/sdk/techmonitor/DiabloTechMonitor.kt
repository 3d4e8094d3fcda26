// Stand-in for the tech monitor SDK: writes each record to the log under the tag "DiabloTechMonitor".
package com.r2.diablo.sdk.techmonitor

import android.util.Log

object DiabloTechMonitor {
    fun commit(type: String, record: Map<String?, String?>) = Log.i("DiabloTechMonitor", "$type $record")
}
