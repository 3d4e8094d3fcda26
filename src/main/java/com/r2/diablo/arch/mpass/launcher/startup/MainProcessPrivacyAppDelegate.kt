package com.r2.diablo.arch.mpass.launcher.startup

import android.app.Application
import com.norrirel.superlaunch.bootstrap.IAppDelegate

/**
 * The main process before privacy consent: the base initialisation now, the startup tasks once the
 * user agrees.
 */
class MainProcessPrivacyAppDelegate : IAppDelegate {
    override fun onCreate(application: Application) = initBase(application)

    /**
     * Runs the tasks on every call; LauncherActivity calls this once per agreement.
     */
    fun onPrivacyAgreed() = runStartupTasks()
}
