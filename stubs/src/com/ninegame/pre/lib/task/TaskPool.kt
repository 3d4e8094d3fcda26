// Stand-in for the game library's task pool: network tasks run on background threads.
package com.ninegame.pre.lib.task

import java.util.concurrent.Executors

object TaskPool {
    private val network = Executors.newFixedThreadPool(2)

    fun postNetworkTaskHigh(task: Runnable) = network.execute(task)
}
