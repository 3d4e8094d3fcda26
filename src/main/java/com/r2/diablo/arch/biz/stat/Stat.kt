/*
 * Sends analytics events to the MetaLog SDK, all tagged with the spm value "yzb". Page appear and
 * disappear go straight through MetaLog.get(). Button, tech and countdown events are built with
 * MetaLogBuilder: each adds a C segment ("button", "tech" or "djs") and key-value fields, then
 * commits as a widget click or an exposure. No state is kept, and every call reads EnvironmentInfo
 * at the moment it runs.
 */
package com.r2.diablo.arch.biz.stat

import com.r2.diablo.arch.biz.env.EnvironmentInfo
import com.r2.diablo.sdk.metalog.MetaLog
import com.r2.diablo.sdk.metalog.MetaLogBuilder

class Stat {

    companion object {

        fun pageAppear() {
            val spm = "yzb"
            MetaLog.get().pageAppear(spm)
        }

        fun pageDisAppear() {
            val spm = "yzb"
            val logArgs = hashMapOf<String, String?>().apply {
                // Every event in this class sends the same game id.
                this["game_id"] = EnvironmentInfo.gameId.toString()
                this["game_name"] = EnvironmentInfo.gameName
            }

            MetaLog.get().pageDisAppear(spm, logArgs)
        }

        /**
         * A null btnName is passed on to the builder unchanged.
         */
        fun statBtnClick(btnName: String?) {
            MetaLogBuilder().addSpmB("yzb").addSpmC("button")
                .add("game_id", EnvironmentInfo.gameId)
                .add("btn_name", btnName).commitToWidgetClick()
        }

        fun statBtnExpose(btnName: String) {
            MetaLogBuilder().addSpmB("yzb").addSpmC("button").add("game_id", EnvironmentInfo.gameId)
                .add("btn_name", btnName).commitToWidgetExpose()
        }

        /**
         * Errors are committed as widget clicks. Each value is sent twice, under a descriptive key
         * and under the generic k1–k3 keys. So type "net" and errCode "500" land in both
         * item_type/error_code and k1/k2, the same slots statMonitorEvent fills.
         */
        fun statMonitorError(type: String?, errCode: String?, errMsg: String?) {
            MetaLogBuilder().addSpmB("yzb").addSpmC("tech").add("game_id", EnvironmentInfo.gameId)
                .add("game_name", EnvironmentInfo.gameName)
                .add("item_type", type)
                .add("error_code", errCode).add("error_msg", errMsg)
                .add("k1", type)
                .add("k2", errCode).add("k3", errMsg).commitToWidgetClick()
        }

        /**
         * Same "tech" click layout as statMonitorError, but k1–k3 are free-form and carry no
         * descriptive duplicates.
         */
        fun statMonitorEvent(type: String?, k1: String?, k2: String?, k3: String?) {
            MetaLogBuilder().addSpmB("yzb").addSpmC("tech").add("game_id", EnvironmentInfo.gameId)
                .add("game_name", EnvironmentInfo.gameName).add("item_type", type).add("k1", k1)
                .add("k2", k2).add("k3", k3).commitToWidgetClick()
        }

        fun countDownTimerExpose() {
            MetaLogBuilder().addSpmB("yzb").addSpmC("djs").add("game_id", EnvironmentInfo.gameId)
                .commitToWidgetExpose()
        }
    }
}
