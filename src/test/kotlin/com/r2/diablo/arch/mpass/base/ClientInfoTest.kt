/*
 * Robolectric tests of the client fields the app attaches to requests, tech records, feedback URLs
 * and monitor records, checked against the device and the base SDK options started with the app.
 * options reads the DiablobaseApp options, so uuid and utdid are compared to what initialisation
 * set rather than to fixed strings.
 */
package com.r2.diablo.arch.mpass.base

import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import com.alibaba.fastjson.JSONObject
import com.r2.diablo.arch.biz.env.EnvironmentInfo
import com.r2.diablo.arch.biz.stat.Stat
import com.r2.diablo.arch.library.base.util.DeviceUtil
import com.r2.diablo.arch.mpass.base.net.MGClientInfo
import com.r2.diablo.arch.mpass.base.stat.TechMonitor
import com.r2.diablo.arch.mpass.base.utils.FeedbackHelper
import com.r2.diablo.arch.mpass.launcher.app
import com.r2.diablo.arch.mpass.launcher.closeLaunched
import com.r2.diablo.arch.mpass.launcher.config
import com.r2.diablo.arch.mpass.launcher.launch
import com.r2.diablo.arch.mpass.launcher.logs
import com.r2.diablo.arch.mpass.launcher.serve
import com.r2.diablo.arch.mpass.launcher.task.net.ClientInfo
import com.r2.diablo.base.DiablobaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClientInfoTest {

    private val options get() = DiablobaseApp.getInstance().options

    @After
    fun close() = closeLaunched()

    @Test
    fun clientParamsCarryTheDeviceAndTheStartedOptions() {
        val params = MGClientInfo.getClientParams()
        // Each field is read as a string, and all ten must match the device and the options in
        // order.
        val fields = listOf("vn", "vc", "terminal", "uuid", "ut", "ch", "pkg", "pixels", "cpu", "osver").map { params[it].asString }
        val pixels = "${DeviceUtil.getRealScreenWidth()}x${DeviceUtil.getRealScreenHeight()}"
        assertEquals(
            listOf("2.30.0", "92", "android", options.uuid, options.utdid, "unknown", "com.ahsq.nwszj.aligames", pixels, Build.HARDWARE, Build.VERSION.RELEASE),
            fields,
        )
        // nt, brand and mode vary with the device, so only their presence is checked.
        assertTrue(params.has("nt") && params.has("brand") && params.has("mode"))
    }

    @Test
    fun clientInfoBuildsExOnTheCallersExtrasWithTheAppsAppId() {
        // The caller's appId 1 is replaced in ex by the app's own, 112, while scene is kept.
        val info = ClientInfo().buildClientInfo(JSONObject().fluentPut("scene", "home").fluentPut("appId", "1"))!!
        assertEquals(
            listOf("yzb-native", "android", "2.30.0", "92", options.uuid, "unknown", options.utdid, "1.1"),
            listOf("caller", "os", "ver", "vc", "uuid", "ch", "utdid", "apiVer").map { info[it] },
        )
        val ex = info.getJSONObject("ex")
        assertEquals(listOf("home", "112", "com.ahsq.nwszj.aligames", "@0123456789"), listOf("scene", "appId", "packageName", "build").map { ex[it] })
    }

    @Test
    fun techRecordsCarryTheClientFieldsAndThePageUnlessTheCallerGaveIt() {
        // A launch sets the current page node, which fills spma and spmb as home.
        serve(config(listOf())).use { launch() }
        TechMonitor.commit(hashMapOf("spmc" to "net"))
        TechMonitor.commit(hashMapOf("spma" to "a", "spmb" to "b", "spmc" to "net", "action" to "retry"))
        // The first two DiabloTechMonitor lines: the page-filled record, then the caller's.
        val (page, given) = logs("DiabloTechMonitor")
        for (field in listOf("ppgame {", "sdkVer=2.30.0", "ch=unknown", "pkg=com.ahsq.nwszj.aligames", "uuid=${options.uuid}", "ct=")) {
            assertTrue(field, field in page && field in given)
        }
        // Without caller values, spma and spmb come from the page and action from spmc; given
        // values win.
        assertTrue(listOf("spma=home", "spmb=home", "action=net").all { it in page })
        assertTrue(listOf("spma=a", "spmb=b", "action=retry").all { it in given })
    }

    @Test
    fun feedbackUrlCarriesItsFieldsWhenTheDeviceRefusesTheImei() {
        // With the phone-state permission refused, imei comes out empty and the rest of the URL is
        // unchanged.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setReadPhoneStatePermission(false)
        val url = Uri.parse(FeedbackHelper.getFeedbackUrl())
        val keys = listOf("instance", "pf", "ve", "versionCode", "imei", "mi", "cp", "bi", "cu", "jb", "sn", "checkversion")
        assertEquals(
            listOf("mobile_android_pp", "145", "2.30.0", "92", "", Build.MODEL, "isp:", "unknown", Build.HARDWARE, "0", options.utdid, "1"),
            keys.map { url.getQueryParameter(it) },
        )
    }

    @Test
    fun monitorRecordsCarryTheGameNameOnceAConfigGaveIt() {
        // gameName is global, so the test sets it itself: null logs game_name=null, and Game is
        // logged after.
        EnvironmentInfo.gameName = null
        Stat.statMonitorError("net", "500", "down")
        EnvironmentInfo.gameName = "Game"
        Stat.statMonitorEvent("sdk_init", "start", null, null)
        // Both helpers log a click record with spmc=tech; the error one also carries error_code
        // and error_msg, and k1 to k3 mirror the arguments.
        assertEquals(
            listOf(
                "click {spmb=yzb, spmc=tech, game_id=3116831, game_name=null, item_type=net, error_code=500, error_msg=down, k1=net, k2=500, k3=down}",
                "click {spmb=yzb, spmc=tech, game_id=3116831, game_name=Game, item_type=sdk_init, k1=start, k2=null, k3=null}",
            ),
            logs("MetaLog").takeLast(2),
        )
    }
}
