// Stand-in for the base library's task executor: runs each task on a background thread.
package com.r2.diablo.arch.library.base.taskexecutor

import java.util.concurrent.Executors

object TaskExecutor {
    private val executor = Executors.newCachedThreadPool()

    fun executeTask(task: Runnable) = executor.execute(task)
}
