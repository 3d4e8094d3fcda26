/*
 * Enriches technical-monitoring log maps with cached client fields, a client timestamp and page
 * spm context, then hands them to DiabloTechMonitor under type "ppgame". commit fills clientMap
 * lazily on its first call and merges it into the caller's map, changing that map in place. It
 * then stamps the time and fills spma/spmb from the current page node, but only where the caller
 * left them unset. Finally, action defaults to the spmc value.
 */
package com.r2.diablo.arch.mpass.base.stat

import android.annotation.SuppressLint
import android.os.Build

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.NetworkUtil
import com.r2.diablo.base.DiablobaseApp
import com.r2.diablo.sdk.pagechain.PageChainManager
import com.r2.diablo.sdk.techmonitor.DiabloTechMonitor

import java.text.SimpleDateFormat
import java.util.Date

object TechMonitor {

    /**
     * Passed as the first argument to DiabloTechMonitor.commit.
     */
    private const val BIZ_SDK_TYPE :String = "ppgame"
    private const val BIZ_SDK_VERSION_NAME:String = "sdkVer"
    private const val BIZ_SDK_PKG: String = "pkg"
    private const val BIZ_CHANNEL:String = "ch"
    private const val BIZ_OS:String = "osVer"
    private const val BIZ_UUID :String= "uuid"
    private const val BIZ_OAID :String= "oaid"
    private const val BIZ_NET_TYPE :String= "network"
    private const val BIZ_MODEL:String = "model"
    private const val BIZ_BRAND:String = "brand"
    private const val BIZ_API_VER :String= "apiVer"
    private const val BIZ_CLIENT_TIME :String= "ct"

    private var hasInit: Boolean = false

    @SuppressLint("SimpleDateFormat")
    private val TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")

    /**
     * Filled once. Values such as the network type stay as they were at the first commit.
     */
    private val clientMap: HashMap<String?, String?> = HashMap()

    private fun initBizClient() {
        clientMap[BIZ_SDK_VERSION_NAME] = "2.30.0"
        clientMap[BIZ_SDK_PKG] = DiablobaseApp.getInstance().options.applicationPackageName
        clientMap[BIZ_CHANNEL] = DiablobaseApp.getInstance().options.channelId
        clientMap[BIZ_OS] = Build.VERSION.RELEASE
        clientMap[BIZ_UUID] = DiablobaseApp.getInstance().options.uuid
        clientMap[BIZ_NET_TYPE] =
            NetworkUtil.getNetworkType(EnvironmentSettings.getInstance().application)
        clientMap[BIZ_MODEL] = Build.MODEL
        clientMap[BIZ_BRAND] = Build.BRAND
        clientMap[BIZ_API_VER] = Build.VERSION.SDK_INT.toString()
        // Set last, so commit keeps retrying the setup until a full run completes.
        hasInit = true
    }

    fun buildClientTime():String?{
        return TIME_FORMAT.format(Date())
    }

    fun commit(logMap: HashMap<String?, String?>) {
        if (!hasInit) {
            initBizClient()
        }
        // putAll overwrites any caller entries with the same keys, such as "ch" or "pkg".
        // Caller-set spma/spmb, by contrast, are kept.
        logMap.putAll(clientMap)
        logMap[BIZ_CLIENT_TIME] = buildClientTime()
        // With no current page node, spma and spmb stay absent unless the caller supplied them.
        PageChainManager.getInstance().currentPageNode?.apply {
            if (!logMap.containsKey("spma")) {
                logMap["spma"] = manualSpmA
            }
            if (!logMap.containsKey("spmb")) {
                logMap["spmb"] = pageName
            }
        }

        // A map with spmc "load" and no action gets action "load". If spmc is also missing, action
        // is stored as null.
        if (!logMap.containsKey("action")) {
            logMap["action"] = logMap["spmc"]
        }

        DiabloTechMonitor.commit(BIZ_SDK_TYPE, logMap)
    }
}
