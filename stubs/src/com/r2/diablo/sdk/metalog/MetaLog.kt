// Stand-in for the statistics SDK: writes each record to the log under the tag "MetaLog".
package com.r2.diablo.sdk.metalog

import android.util.Log

object MetaLog {
    const val TAG = "MetaLog"

    fun get() = this

    fun pageAppear(spm: String) = Log.i(TAG, "pageAppear $spm")

    fun pageDisAppear(spm: String, args: Map<String, String?>) = Log.i(TAG, "pageDisAppear $spm $args")
}

class MetaLogBuilder {
    private val args = LinkedHashMap<String, Any?>()

    fun addSpmB(spm: String) = add("spmb", spm)

    fun addSpmC(spm: String) = add("spmc", spm)

    fun add(key: String, value: Any?) = apply { args[key] = value }

    fun commitToWidgetClick() = Log.i(MetaLog.TAG, "click $args")

    fun commitToWidgetExpose() = Log.i(MetaLog.TAG, "expose $args")
}
