/*
 * Builds the client-info JSON object. It holds fixed caller, OS, version and API-version values,
 * plus the uuid, channel, IMEI and utdid, which are read on every call. A nested "ex" object holds
 * device details such as screen size, brand, model, MAC, IMSI and package name. Both methods get
 * the Application from EnvironmentSettings each time they run, so they need it to be set before
 * they are called.
 */
package com.r2.diablo.arch.mpass.launcher.task.net

import android.app.Application
import android.content.Context
import android.os.Build
import com.alibaba.fastjson.JSONObject
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.ChannelUtil
import com.r2.diablo.arch.library.base.util.DeviceUtil
import com.r2.diablo.base.DiablobaseApp

class ClientInfo {

    val CONST_CLIENT_CALLER = "caller"
    val CONST_CLIENT_OS = "os"
    val CONST_CLIENT_VERSION = "ver"//客户端版本号
    val CONST_CLIENT_VERSION_CODE = "vc"//客户端版本号
    val CONST_CLIENT_UUID = "uuid"
    val CONST_CLIENT_UTDID = "utdid"
    val CONST_CLIENT_CHANNEL = "ch"//渠道
    val CONST_CLIENT_EXTRA = "ex"
    val CONST_CLIENT_IMEI = "imei"
    val CONST_CLIENT_API_VER = "apiVer"

    //appId识别
    val KEY_ACCOUNT_APP_ID = "appId"
    val CLIENT_PARAM_APP_ID = "112"

    /**
     * The caller's extras are the base; the fields below are written over them.
     */
    private fun buildClientExtInfo(clientEx: JSONObject?): JSONObject {

        // The puts below go into a fresh object, so the caller's JSONObject itself is not changed.
        // A null argument gives an empty base.
        val clientEx = JSONObject().apply { clientEx?.let { putAll(it) } }

        val environmentSettings = EnvironmentSettings.getInstance()
        val context: Context = environmentSettings.application

        // Numbers are stored as strings; for example, a width of 1080 becomes "1080".
        clientEx.put("width", DeviceUtil.getScreenWidth().toString())
        clientEx.put("height", DeviceUtil.getScreenHeight().toString())
        clientEx.put("brand", Build.BRAND)
        clientEx.put("model", Build.MODEL)
        clientEx.put("appName", "jy_yzb")
        clientEx.put("mac", DeviceUtil.getMacAddress(context))
        clientEx.put("apiLevel", Build.VERSION.SDK_INT.toString())
        clientEx.put("imsi", DeviceUtil.getDeviceIMSI(context))
        clientEx.put("build", "@0123456789")
        clientEx.put("packageName", context.packageName)

        // This put runs after the caller's entries are copied, so a caller-supplied appId of "7"
        // is replaced by "112".
        clientEx.put(KEY_ACCOUNT_APP_ID, CLIENT_PARAM_APP_ID)

        return clientEx
    }

    fun buildClientInfo(clientEx: JSONObject?): JSONObject? {
        val environmentSettings = EnvironmentSettings.getInstance()
        val application: Application = environmentSettings.application

        val clientInfo = JSONObject()
        clientInfo.put(CONST_CLIENT_CALLER, "yzb-native")
        clientInfo.put(CONST_CLIENT_OS, "android")
        clientInfo.put(CONST_CLIENT_VERSION, "2.30.0")
        // The version code is stored as the string "92", not as a number.
        clientInfo.put(CONST_CLIENT_VERSION_CODE, 92.toString())
        clientInfo.put(
            CONST_CLIENT_UUID,
            DiablobaseApp.getInstance().options.getUuid()
        )
        clientInfo.put(CONST_CLIENT_CHANNEL, ChannelUtil.getChannelId())
        clientInfo.put(CONST_CLIENT_IMEI, DeviceUtil.getDeviceIMEI(application))
        clientInfo.put(CONST_CLIENT_UTDID, DeviceUtil.getUtdid())
        clientInfo.put(CONST_CLIENT_API_VER, "1.1")

        // The extras go in as a nested JSON object under "ex", not as a serialized string.
        clientInfo.put(CONST_CLIENT_EXTRA, buildClientExtInfo(clientEx))

        return clientInfo
    }
}
