// Stand-in for the base library's environment: the application, and the activity in the foreground.
package com.r2.diablo.arch.library.base.environment

import android.app.Activity
import android.app.Application

object EnvironmentSettings {
    fun getInstance() = this

    lateinit var application: Application

    var currentActivity: Activity? = null
}
