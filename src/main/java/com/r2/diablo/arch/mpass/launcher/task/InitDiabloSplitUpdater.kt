/*
 * A startup task that sets up the upgrade facade with fixed baselines, single-process mode and an
 * acceleration ratio of 60. It then starts the bundle check and the timer-driven check, in that
 * order after init.
 */
package com.r2.diablo.arch.mpass.launcher.task

import com.norrirel.superlaunch.task.TaggedTask
import com.r2.diablo.appbundle.upgrade.UpgradeConfiguration
import com.r2.diablo.appbundle.upgrade.UpgradeFacade

class InitDiabloSplitUpdater : TaggedTask(TAG) {

    companion object {
        const val TAG = "DiabloSplitUpdater"
    }

    override fun run() {
        val config = UpgradeConfiguration.Builder().setAfuBaseline("2.30.0")
            .setDiabloBaseline("1.0.6.31")
            .supportMultiProcess(false)
            .accelerationRatio(60).build()
        UpgradeFacade.init(config)
        UpgradeFacade.startAabCheck()
        UpgradeFacade.startTimerAndCheck()
    }
}
