/*
 * Robolectric tests of how the app starts. Each test may serve a home config, launches the
 * launcher activity or calls the application's onCreate, then checks which app delegate was
 * chosen, what the home page shows and which lines the stubbed SDKs logged. The UpgradeFacade
 * lines (init, then two checks) show that the startup tasks ran.
 */
package com.r2.diablo.arch.mpass.launcher

import android.app.AlertDialog
import com.r2.diablo.arch.mpass.launcher.startup.ChannelProcessAppDelegate
import com.r2.diablo.arch.mpass.launcher.startup.MainProcessAppDelegate
import com.r2.diablo.arch.mpass.launcher.startup.MainProcessPrivacyAppDelegate
import com.r2.diablo.base.DiablobaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StartupTest {

    @After
    fun close() = closeLaunched()

    /**
     * Clicks one button of the most recent AlertDialog, the privacy dialog, then idles so the
     * caller asserts only after the click's work has run.
     */
    private fun answerPrivacy(button: Int) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        idle()
    }

    @Test
    fun homePageShowsTheEnabledButtonsCountdownAndPublishText() {
        serve(config(listOf(button("Notice"), button("Closed", disable = true), button("Events")))).use {
            val home = launch().get().home()!!
            waitUntil { home.buttons().isNotEmpty() }
            // "Closed" is disabled in the config, so only the other two show, in config order.
            assertEquals(listOf("Notice", "Events"), home.buttonNames())
            assertEquals("01:02:05", home.tvCountDownTimer!!.text.toString())
            assertEquals("Out on 12 July", home.tvCountDownTimerDesc!!.text.toString())
        }
    }

    @Test
    fun firstStartAsksForConsentAndAgreeingRunsTheStartupTasks() {
        serve(config(listOf())).use {
            val activity = launch(consent = false).get()
            // Before an answer, the privacy delegate is chosen and neither the home page nor any
            // startup task exists.
            assertTrue(app.appDelegate is MainProcessPrivacyAppDelegate)
            assertNull(activity.home())
            assertTrue(logs("UpgradeFacade").isEmpty())

            answerPrivacy(AlertDialog.BUTTON_POSITIVE)
            assertNotNull(activity.home())
            assertEquals(
                listOf(
                    "init UpgradeConfiguration(afuBaseline=2.30.0, diabloBaseline=1.0.6.31, supportMultiProcess=false, accelerationRatio=60)",
                    "startAabCheck 2.30.0",
                    "startTimerAndCheck 1.0.6.31",
                ),
                logs("UpgradeFacade"),
            )
            val options = DiablobaseApp.getInstance().options
            assertEquals(
                listOf("com.ahsq.nwszj.aligames", "@0123456789", 0, "unknown"),
                listOf(options.applicationPackageName, options.buildId, options.mTopEnv, options.channelId),
            )

            // Clears the log so the count below covers only the second launch.
            ShadowLog.clear()
            val next = launch(consent = false).get()
            // Agreeing is remembered: launched again with consent = false, the app gets the main
            // delegate and logs the three upgrade lines again.
            assertTrue(app.appDelegate is MainProcessAppDelegate)
            assertNotNull(next.home())
            assertEquals(3, logs("UpgradeFacade").size)
        }
    }

    @Test
    fun refusingConsentStartsNothing() {
        val activity = launch(consent = false).get()
        answerPrivacy(AlertDialog.BUTTON_NEGATIVE)
        // Refusing finishes the launcher, and neither upgrade task nor any MetaLog line naming
        // sdk_init ran.
        assertTrue(activity.isFinishing)
        assertNull(activity.home())
        assertTrue(logs("UpgradeFacade").isEmpty())
        assertFalse(logs("MetaLog").any { "sdk_init" in it })
    }

    @Test
    fun theChannelProcessRunsNoStartupTasksAndOtherProcessesDo() {
        ShadowApplication.setProcessName("com.ahsq.nwszj.aligames:channel")
        app.onCreate()
        assertTrue(app.appDelegate is ChannelProcessAppDelegate)
        assertTrue(logs("UpgradeFacade").isEmpty())

        // A process name other than the channel one, here ":web", gets the main delegate and the
        // three upgrade lines.
        ShadowApplication.setProcessName("com.ahsq.nwszj.aligames:web")
        app.onCreate()
        assertTrue(app.appDelegate is MainProcessAppDelegate)
        assertEquals(3, logs("UpgradeFacade").size)
    }
}
