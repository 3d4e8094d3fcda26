/*
 * Robolectric tests of the game SDK adapter: pages refused before init, init and login results
 * reaching LauncherActivity, logout and init monitoring, exit through the SDK ending the process,
 * and the H5 share request. monitor checks the MetaLog tech records of item_type sdk_init for the
 * given k1.
 */
package com.r2.diablo.arch.adapter.sdk

import android.content.Intent
import android.os.Process
import cn.uc.gamesdk.UCGameSdk
import com.r2.diablo.arch.biz.account.AccountInfo
import com.r2.diablo.arch.mpass.launcher.app
import com.r2.diablo.arch.mpass.launcher.closeLaunched
import com.r2.diablo.arch.mpass.launcher.config
import com.r2.diablo.arch.mpass.launcher.idle
import com.r2.diablo.arch.mpass.launcher.launch
import com.r2.diablo.arch.mpass.launcher.logs
import com.r2.diablo.arch.mpass.launcher.serve
import com.r2.diablo.arch.mpass.launcher.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class SdkTest {

    @After
    fun close() = closeLaunched()

    private fun monitor(k1: String) = logs("MetaLog").any { "item_type=sdk_init, k1=$k1," in it }

    @Test
    fun initTellsTheLauncherAndPagesAreRefusedBeforeIt() {
        // Without stored consent the dialog waits and start never runs, so the SDK is not
        // initialised.
        val waiting = launch(consent = false).get()
        SdkPlatform.instance.openSdkWebView(waiting, "https://game.example/a", SdkPlatform.SDK_WEB_STYLE_NORMAL)
        // openSdkWebView opens nothing while the SDK is not initialised.
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(logs("L").none { "onInitSuccess" in it })

        // A second launch with consent runs start, and with it the SDK init.
        serve(config(listOf())).use { launch() }
        assertTrue("LauncherActivity#onInitSuccess" in logs("L"))
        assertTrue(monitor("start"))
    }

    @Test
    fun loginKeepsTheSessionAndLogoutIsRecorded() {
        serve(config(listOf())).use {
            val activity = launch().get()
            SdkPlatform.instance.sdkLogin(activity, null)
            idle()
            // Login stores the session in AccountInfo, and the same sid must reach onLoginSuccess.
            val sid = AccountInfo.instance.sid!!
            assertTrue("LauncherActivity#onLoginSuccess $sid" in logs("L"))
            assertTrue(monitor("login_success"))
            SdkPlatform.instance.sdkLogout(activity, null)
            idle()
            assertTrue(monitor("logout_success"))
        }
    }

    @Test
    fun backExitsThroughTheSdkAndEndsTheProcess() {
        serve(config(listOf())).use {
            @Suppress("DEPRECATION")
            launch().get().onBackPressed()
            idle()
            // exitSdk, reached from onBackPressed, ends by killing this process.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        }
    }

    @Test
    fun anH5ShareRequestOpensTheShareSheetAndIsReported() {
        serve(config(listOf())).use { server ->
            launch()
            val sdk = UCGameSdk.defaultSdk()
            // Null, empty and non-JSON payloads, and a content sent under another event, must not
            // open the share sheet.
            listOf(null, "", "not json").forEach { sdk.deliver(22, "requestSystemShare", it) }
            sdk.deliver(22, "closePage", """{"content":"Come and play"}""")
            idle()
            idle()
            assertNull(shadowOf(app).nextStartedActivity)

            sdk.deliver(22, "requestSystemShare", """{"content":"Come and play"}""")
            idle()
            idle()
            val chooser = shadowOf(app).nextStartedActivity
            // The share goes through a system chooser wrapping an ACTION_SEND that carries the
            // text.
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION")
            assertEquals("Come and play", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
            // The report request is awaited, then must be the only one, with scene
            // sharePreInstall.
            waitUntil { server.requests.any { it.startsWith("preinstall.reportBehavior") } }
            assertEquals(
                listOf("preinstall.reportBehavior {\"gameId\":3116831,\"scene\":\"sharePreInstall\"}"),
                server.requests.filter { it.startsWith("preinstall.reportBehavior") },
            )
        }
    }
}
