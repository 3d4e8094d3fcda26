/*
 * Builds and caches one shared Gson JsonObject of client fields for requests: OS version, brand,
 * model, CPU, screen size, uuid, utdid, channel, fixed app version, terminal, network type and
 * package name. getClientParams fills it lazily on first use through initClientParams. After that
 * it returns the same instance, so the values stay as first captured (network type included) until
 * initClientParams runs again. Each run rewrites the same keys in place. DiablobaseApp and
 * EnvironmentSettings must be initialised before the first call.
 */
package com.r2.diablo.arch.mpass.base.net

import android.content.Context
import android.os.Build
import android.text.TextUtils

import com.google.gson.JsonObject
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.DeviceUtil
import com.r2.diablo.arch.library.base.util.NetworkUtil
import com.r2.diablo.base.DiablobaseApp

object MGClientInfo {
    private const val CLIENT_OSVER = "osver"
    private const val CLIENT_BRAND = "brand"
    private const val CLIENT_MODEL = "mode"
    private const val CLIENT_CPU = "cpu"
    private const val CLIENT_IMEI = "imei"
    private const val CLIENT_IMSI = "imsi"

    private const val CLIENT_MAC = "mac"

    private const val CLIENT_PIXELS = "pixels"

    private const val CLIENT_NET_TYPE = "nt"

    private const val CLIENT_UUID = "uuid"

    private const val CLIENT_UT = "ut"

    private const val CLIENT_CHANNEL = "ch"

    private const val CLIENT_VERSION_NAME = "vn"

    private const val CLIENT_VERSION_CODE = "vc"

    private const val CLIENT_OAID = "oaid"
    private const val CLIENT_TERMINAL = "terminal"

    private const val CLIENT_PACKAGE_NAME = "pkg"


    /**
     * An empty string means not yet computed. If DeviceUtil.getCpu() returns empty, the lookup
     * runs again on the next init.
     */
    private var mCpu:String = ""

    private var mPixels:String = ""

    private var hasInit:Boolean = false

    /**
     * Callers receive this exact object, so any change they make to it is seen by every later
     * caller.
     */
    private var clientJSONObject = JsonObject()

    fun getClientParams(): JsonObject {
        if (!hasInit) {
            initClientParams()
        }
        return clientJSONObject
    }

    fun initClientParams() {
        val context: Context = DiablobaseApp.getInstance().applicationContext
        clientJSONObject.addProperty(CLIENT_OSVER, Build.VERSION.RELEASE)
        clientJSONObject.addProperty(CLIENT_BRAND, Build.BRAND)
        clientJSONObject.addProperty(CLIENT_MODEL, Build.MODEL)

        // Computed once and kept across re-inits. Only the CPU and pixel values skip the lookup on
        // later runs.
        if (TextUtils.isEmpty(mCpu)) {
            mCpu = DeviceUtil.getCpu()
        }
        clientJSONObject.addProperty(CLIENT_CPU, mCpu)

        if (TextUtils.isEmpty(mPixels)) {
            // A width of 1080 and a height of 2400 give "1080x2400".
            mPixels = "${DeviceUtil.getRealScreenWidth()}x${DeviceUtil.getRealScreenHeight()}"

        }
        clientJSONObject.addProperty(CLIENT_PIXELS, mPixels)
        clientJSONObject.addProperty(CLIENT_UUID, DiablobaseApp.getInstance().options.uuid)
        clientJSONObject.addProperty(CLIENT_UT, DiablobaseApp.getInstance().options.utdid)
        clientJSONObject.addProperty(
            CLIENT_CHANNEL,
            DiablobaseApp.getInstance().options.channelId
        )
        // The version name and code are fixed literals. They are not read from the package.
        clientJSONObject.addProperty(CLIENT_VERSION_NAME, "2.30.0")
        clientJSONObject.addProperty(CLIENT_VERSION_CODE, 92)
        clientJSONObject.addProperty(CLIENT_TERMINAL, "android")
        clientJSONObject.addProperty(
            CLIENT_NET_TYPE,
            NetworkUtil.getNetworkType(EnvironmentSettings.getInstance().application)
        )
        clientJSONObject.addProperty(
            CLIENT_PACKAGE_NAME, EnvironmentSettings.getInstance().application.packageName
        );
        // Set only after every property is written. If an earlier step throws, the next
        // getClientParams call retries the full build.
        hasInit = true
    }
}
