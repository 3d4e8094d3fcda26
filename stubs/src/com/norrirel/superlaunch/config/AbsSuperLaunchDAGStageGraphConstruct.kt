// Stand-in for the launch framework's startup task graph: the tasks, in the order they run.
package com.norrirel.superlaunch.config

import com.norrirel.superlaunch.task.TaggedTask

abstract class AbsSuperLaunchDAGStageGraphConstruct {
    abstract val tasks: List<TaggedTask>
}
