// Stand-in for the launch framework's app delegate: the Application hands its onCreate to it.
package com.norrirel.superlaunch.bootstrap

import android.app.Application

interface IAppDelegate {
    fun onCreate(application: Application)
}
