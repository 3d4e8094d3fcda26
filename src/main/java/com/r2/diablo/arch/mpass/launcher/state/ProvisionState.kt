/*
 * Picks the application delegate for the current process at startup. It first sets the global
 * package name. The privacy delegate is chosen only in the main process when the privacy service
 * says it can show the privacy dialog. Otherwise the push process gets the channel delegate, and
 * every other process gets the plain main delegate.
 */
package com.r2.diablo.arch.mpass.launcher.state

import com.norrirel.superlaunch.bootstrap.IAppDelegate
import com.r2.diablo.arch.componnent.axis.Axis
import com.r2.diablo.arch.library.base.GlobalConfig
import com.r2.diablo.arch.library.base.ipc.ProcessManager
import com.r2.diablo.arch.mpass.launcher.startup.ChannelProcessAppDelegate
import com.r2.diablo.arch.mpass.launcher.startup.MainProcessAppDelegate
import com.r2.diablo.arch.mpass.launcher.startup.MainProcessPrivacyAppDelegate
import com.r2.diablo.arch.mpass.privacy.api.IPrivacyService

object ProvisionState {

    /**
     * 隐私服务存在且可展示隐私弹窗时返回 true
     */
    private fun isProvisioned(): Boolean {
        val iPrivacyService = Axis.getService(IPrivacyService::class.java)
        // If no privacy service is registered, the result is false, so the main process falls back
        // to MainProcessAppDelegate.
        return if (iPrivacyService != null) { iPrivacyService.canShowPrivacy()} else false
    }

    fun createAppDelegateInner(): IAppDelegate {
        GlobalConfig.APPLICATION_PACKAGE_NAME = "com.ahsq.nwszj.aligames"
        val processManager = ProcessManager.getInstance()
        // Because && short-circuits, the privacy service is looked up only in the main process.
        return if (processManager.isMainProcess && isProvisioned()) {
            MainProcessPrivacyAppDelegate()
        } else {
            if (processManager.isPushProcess) {
                ChannelProcessAppDelegate()
            } else {
                MainProcessAppDelegate()
            }
        }
    }

}
