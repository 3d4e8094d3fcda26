/*
 * Main-process delegate that does the shared base initialisation, then runs the startup task graph
 * at once, without waiting for consent.
 */
package com.r2.diablo.arch.mpass.launcher.startup

import android.app.Application
import com.norrirel.superlaunch.bootstrap.IAppDelegate

class MainProcessAppDelegate : IAppDelegate {
    override fun onCreate(application: Application) {
        initBase(application)
        runStartupTasks()
    }
}

/** Runs the startup task graph's tasks in order. */
internal fun runStartupTasks() = AppOptions().dagStageGraphConstruct.tasks.forEach { it.run() }
