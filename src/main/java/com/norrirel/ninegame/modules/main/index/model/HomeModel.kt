/*
 * HomeModel loads the pre-install configuration on a background network task and hands the parsed
 * result to observers through LiveData. getConfig first refreshes the RSA public key, then posts a
 * request carrying the game id to the "preinstall.config" service, parses the reply and publishes
 * it. Every failure is logged and ends the task without posting, so observers simply receive no
 * new value. reportBehavior queues a separate task on the same network pool.
 */
package com.norrirel.ninegame.modules.main.index.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrirel.ninegame.modules.main.index.model.dto.ButtonItem
import com.norrirel.ninegame.modules.main.index.model.dto.PreInstallConfigReqDTO
import com.norrirel.ninegame.modules.main.index.model.dto.PreInstallConfigRespDTO
import com.ninegame.pre.lib.network.ok.Response
import com.ninegame.pre.lib.network.ok.SDKHttpRequest
import com.ninegame.pre.lib.task.TaskPool
import com.ninegame.pre.security.cipher.RSACipher
import com.r2.diablo.arch.biz.env.EnvironmentInfo
import com.r2.diablo.arch.library.base.log.L
import com.r2.diablo.arch.mpass.base.model.LiveDataEvent

class HomeModel: ViewModel() {

    /**
     * The latest parsed config; it is filled with postValue because getConfig runs on a worker
     * thread, where LiveData's setValue would throw.
     */
    private val _data = MutableLiveData<PreInstallConfigRespDTO>()
    private val _eventData = MutableLiveData<LiveDataEvent>()

    private fun mockData(): PreInstallConfigRespDTO {
        val buttonItemList: MutableList<ButtonItem> = mutableListOf()
        buttonItemList.add(
            ButtonItem(
                "游戏公告",
                "https://render.example/p/r/653f0c10c787c00ac29aaaac/index",
                "https://cdn.example/imgextra/i2/O1CN0163kiKO1nyPoIvj1vQ_!!6000000005158-2-tps-156-156.png",
                "fullScreen",
                "NOTICE",
            ),
        )

        buttonItemList.add(
            ButtonItem(
                "加入社群",
                "https://link.example/r9xszo?sdk_param_str=%7B%22ex%22%3A%7B%7D%2C%22showType%22%3A%22page%22%2C%20%22title%22%3A%22%22%7D\"",
                "https://cdn.example/imgextra/i4/O1CN01eJgDGI1F4MP1peWtM_!!6000000000433-2-tps-156-156.png",
                "normal",
                "COMMUNITY",
            ),
        )

        buttonItemList.add(
            ButtonItem(
                "专区动态",
                "sdk_shequ",
                "https://cdn.example/imgextra/i3/O1CN01mJbcsN1wJxMntTrZ7_!!6000000006288-2-tps-156-156.png",
                "sdkColumn",
                "ZONE_TRENDS",
            ),
        )

        buttonItemList.add(
            ButtonItem(
                "热门活动",
                "https://render.example/p/r/65489379fb2e0b102ecfe7c6/index",
                "https://cdn.example/imgextra/i3/O1CN01GAw9sZ1jRCd2Kl6c5_!!6000000004544-2-tps-156-156.png",
                "normal",
                "HOT_ACTIVITY",
            ),
        )

        buttonItemList.add(
            ButtonItem(
                "分享游戏",
                "https://builds.example/download/miniclient_release.apk" ,
                "https://cdn.example/imgextra/i1/O1CN011zCUyW1W1vlkr734e_!!6000000002729-2-tps-156-156.png",
                "normal",
                "SHARE",
            ),
        )

        return PreInstallConfigRespDTO(
            3116831,
            "晶核",
            107200L,
            1689513600000L,
            "公测定档7月12日，届时可直接升级成完整游戏包",
            "完整游戏包已经发布，请重启app进行更新",
            buttonItemList[0],
            buttonItemList
        )
    }

    /**
     * Returns at once; the result arrives later through getLiveData, and repeated calls each start
     * a new request and may post again.
     */
    fun getConfig(gameId: Int, gamePkg: String) {
        TaskPool.postNetworkTaskHigh {
            // The request depends on a refreshed key, so a false result stops the task here and
            // leaves the current LiveData value untouched.
            val publicKeyUpdated = RSACipher.getInstance().updatePublicKey()
            if (!publicKeyUpdated) {
                L.e("updatePublicKey#doFailureWithCode failure }")
                return@postNetworkTaskHigh
            }
            // 设置请求参数
            val reqDTO = PreInstallConfigReqDTO().apply {
                this.gameId = gameId
            }
            // 设置请求 Api
            val request = SDKHttpRequest.thisService("preinstall.config")
                .jsonData(reqDTO)

            // 建立网络连接，获取响应
            val response: Response? = request.post()

            // A null response and an unsuccessful one are both treated as failure; when the
            // response is null, the log shows null for code and msg.
            if (null == response || !response.success()) {
                L.e("getConfig#doFailureWithCode code:${response?.code()}, msg:${response?.msg()}")
                return@postNetworkTaskHigh
            }

            val originData: PreInstallConfigRespDTO? =
                response.get(PreInstallConfigRespDTO::class.java)
            // If the body cannot be parsed into the DTO, nothing is posted. gameName is set before
            // postValue, so an observer that runs afterwards already sees the new name.
            originData?.let {
                EnvironmentInfo.gameName = it.gameName
                _data.postValue(originData)
            }
        }
    }

    fun getEventData(): MutableLiveData<LiveDataEvent> {
        return _eventData;
    }

    /**
     * Returns the mutable instance itself, so callers observe the same object that getConfig posts
     * into.
     */
    fun getLiveData(): MutableLiveData<PreInstallConfigRespDTO> {
        return _data;
    }
    /**
     * Fire-and-forget: the scene string goes into a ReportBehaviorTask, and no result comes back
     * to the caller.
     */
    fun reportBehavior(scene: String) {
        TaskPool.postNetworkTaskHigh(ReportBehaviorTask(scene))
    }

}
