package com.r2.diablo.arch.mpass.launcher.config

import com.norrirel.superlaunch.config.AbsSuperLaunchDAGStageGraphConstruct
import com.r2.diablo.arch.mpass.launcher.task.InitDiabloSplitUpdater

/**
 * The startup task graph of the app.
 */
class LaunchLaunchDAGStageGraphConstruct : AbsSuperLaunchDAGStageGraphConstruct() {
    /**
     * runStartupTasks runs these in list order on the calling thread.
     */
    override val tasks = listOf(InitDiabloSplitUpdater())
}
