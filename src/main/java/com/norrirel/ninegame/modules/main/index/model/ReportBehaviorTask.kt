/*
 * Runnable that posts the scene and the current game id to the preinstall.reportBehavior service;
 * the outcome is only logged.
 */
package com.norrirel.ninegame.modules.main.index.model

import com.ninegame.pre.lib.network.ok.SDKHttpRequest
import com.ninegame.pre.lib.network.protocol.GameData
import com.r2.diablo.arch.library.base.log.L

/**
 * Reports a user behaviour (scene) of this game to the server.
 */
class ReportBehaviorTask(private val scene: String) : Runnable {

    override fun run() {
        val response = SDKHttpRequest.thisService("preinstall.reportBehavior")
            .jsonData(mapOf("gameId" to GameData.instance().gameID(), "scene" to scene))
            .post()
        // Null and unsuccessful responses take the same path; on null, code and msg print as null.
        if (null == response || !response.success()) {
            L.e("reportBehavior#doFailureWithCode code:${response?.code()}, msg:${response?.msg()}")
        }
    }
}
