/*
 * On each process start it registers the privacy service, then lets ProvisionState pick a delegate
 * and hands it the application.
 */
package com.r2.diablo.arch.mpass.launcher

import android.app.Application
import com.norrirel.superlaunch.bootstrap.IAppDelegate
import com.r2.diablo.arch.componnent.axis.Axis
import com.r2.diablo.arch.mpass.launcher.state.ProvisionState
import com.r2.diablo.arch.mpass.privacy.PrivacyService
import com.r2.diablo.arch.mpass.privacy.api.IPrivacyService

class LauncherApplication : Application() {

    /** Chosen for this process by ProvisionState. */
    lateinit var appDelegate: IAppDelegate
        /**
         * Set only in onCreate; reading it earlier throws.
         */
        private set

    override fun onCreate() {
        super.onCreate()
        // Registered first so that LauncherActivity can find it through Axis.
        Axis.registerService(IPrivacyService::class.java, PrivacyService(this))
        appDelegate = ProvisionState.createAppDelegateInner()
        appDelegate.onCreate(this)
    }
}
