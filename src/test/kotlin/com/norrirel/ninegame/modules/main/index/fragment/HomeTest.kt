/*
 * Robolectric tests of the home page against a stub server: each test serves a config, launches
 * the app and checks the buttons, the countdown, the default page, clicks, intent URLs, the
 * background and the page logs. Waiting uses waitUntil for background work and idleFor on the main
 * looper for timed posts. The After hook closes the launched screens so that no page outlives its
 * test.
 */
package com.norrirel.ninegame.modules.main.index.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import com.r2.diablo.arch.biz.env.EnvironmentInfo
import com.r2.diablo.arch.mpass.launcher.activity.LauncherActivity
import com.r2.diablo.arch.mpass.launcher.app
import com.r2.diablo.arch.mpass.launcher.button
import com.r2.diablo.arch.mpass.launcher.buttonNames
import com.r2.diablo.arch.mpass.launcher.buttons
import com.r2.diablo.arch.mpass.launcher.closeLaunched
import com.r2.diablo.arch.mpass.launcher.config
import com.r2.diablo.arch.mpass.launcher.home
import com.r2.diablo.arch.mpass.launcher.launch
import com.r2.diablo.arch.mpass.launcher.logs
import com.r2.diablo.arch.mpass.launcher.serve
import com.r2.diablo.arch.mpass.launcher.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @After
    fun close() = closeLaunched()

    /**
     * The data of the next started activity, or null when nothing was started; each call consumes
     * one start.
     */
    private fun opened() = shadowOf(app).nextStartedActivity?.data

    /**
     * Advances the main looper clock, running only the posts that fall due within ms.
     */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun startAndShowButtons(): HomeFragment {
        val home = launch().get().home()!!
        waitUntil { home.buttons().isNotEmpty() }
        return home
    }

    @Test
    fun showsEachEnabledNamedButtonWithUrlAndItsExposure() {
        // Only the first and last buttons pass: one is disabled, one has no name and one has no
        // URL.
        val buttons = listOf(button("Notice"), button("Off", disable = true), button(null), button("NoUrl", url = null), button("Events"))
        serve(config(buttons)).use { server ->
            val home = startAndShowButtons()
            assertEquals(listOf("Notice", "Events"), home.buttonNames())
            // The config request sends gameId 3116831, the same id that config returns.
            assertTrue("preinstall.config {\"gameId\":3116831}" in server.requests)
            assertEquals("Game", EnvironmentInfo.gameName)
            assertEquals(
                listOf("Notice", "Events").map { "expose {spmb=yzb, spmc=button, game_id=3116831, btn_name=$it}" },
                logs("MetaLog").filter { "spmc=button" in it },
            )
        }
    }

    @Test
    fun noButtonsWhenTheKeyOrTheConfigCannotBeHad() {
        // The server is closed before the launch, so the key fetch fails and no config follows.
        serve(config(listOf(button("Notice")))).close()
        var home = launch().get().home()!!
        waitUntil { logs("L").any { "updatePublicKey#doFailureWithCode" in it } }
        assertTrue(home.buttons().isEmpty())

        // A null config makes the server answer the config call with 500 and no config.
        serve(null).use {
            home = launch().get().home()!!
            waitUntil { logs("L").any { "getConfig#doFailureWithCode code:500, msg:no config" in it } }
            assertTrue(home.buttons().isEmpty())
            assertEquals("", home.tvCountDownTimerDesc?.text?.toString() ?: "")
        }
    }

    @Test
    fun countsDownAndTellsWhenTheFullGameIsOut() {
        serve(config(listOf(button("Notice")))).use {
            val home = startAndShowButtons()
            // config gives 3725 seconds: 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 = 5, shown
            // as 01:02:05.
            assertEquals("01:02:05", home.tvCountDownTimer!!.text.toString())
            later(1000)
            assertEquals("01:02:04", home.tvCountDownTimer!!.text.toString())
            // The description is publishText while packageTime is 0; with packageTime 1 the test
            // expects openDownloadText.
            assertEquals("Out on 12 July", home.tvCountDownTimerDesc!!.text.toString())
            assertTrue(logs("MetaLog").any { it.startsWith("expose {spmb=yzb, spmc=djs, game_id=3116831") })
        }
        serve(config(listOf(button("Notice")), packageTime = 1)).use {
            assertEquals("The full game is out", startAndShowButtons().tvCountDownTimerDesc!!.text.toString())
        }
    }

    @Test
    fun opensTheDefaultButtonsPageAsOftenAsItSays() {
        val daily = button("Daily", frequency = 2)
        serve(config(listOf(daily), default = daily)).use {
            startAndShowButtons()
            // The daily default page opens between 500 ms and 600 ms after the buttons show.
            later(500)
            assertNull(opened())
            later(100)
            assertEquals(daily.redirectUrl, opened().toString())
            // A second start on the same day must not reopen the frequency-2 page.
            startAndShowButtons()
            later(600)
            assertNull(opened())
        }
        val everyTime = button("Notice", style = "fullScreen", frequency = 1)
        serve(config(listOf(everyTime), default = everyTime)).use {
            startAndShowButtons()
            later(600)
            assertEquals(everyTime.redirectUrl, opened().toString())
        }
        // A default button without a URL opens nothing, even at frequency 1.
        serve(config(listOf(daily), default = button("NoUrl", url = null, frequency = 1))).use {
            startAndShowButtons()
            later(600)
            assertNull(opened())
        }
    }

    @Test
    fun aButtonClickOpensItsPageInItsStyle() {
        val styles = listOf(button("Full", style = "fullScreen"), button("Column", url = "sdk_shequ", style = "sdkColumn"), button("Normal"), button("Odd", style = "odd"))
        serve(config(styles)).use {
            // Each click is read right after it happens, so opened lines up with styles.
            val opened = startAndShowButtons().buttons().map { it.performClick(); opened() }
            assertEquals("https://game.example/Full", opened[0].toString())
            // The sdkColumn style puts the URL, here sdk_shequ, as bizId in the sdk_param_str
            // query parameter.
            assertEquals("sdk_shequ", JSONObject(opened[1]!!.getQueryParameter("sdk_param_str")!!).getString("bizId"))
            assertEquals("https://game.example/Normal", opened[2].toString())
            // An unknown style opens nothing, yet all four clicks are logged.
            assertNull(opened[3])
            assertEquals(4, logs("MetaLog").count { it.startsWith("click {spmb=yzb, spmc=button") })
        }
    }

    @Test
    fun aLaunchOrNewIntentWithStyleAndUrlOpensThatPage() {
        serve(config(listOf())).use {
            val intent = Intent(app, LauncherActivity::class.java).putExtra("sdkWebStyle", "normal").putExtra("url", "https://game.example/launch")
            val controller = launch(intent = intent)
            assertEquals("https://game.example/launch", opened().toString())
            // A new intent reaches the page through LauncherActivity.onNewIntent and opens the new
            // url.
            controller.newIntent(Intent(intent).putExtra("url", "https://game.example/new"))
            assertEquals("https://game.example/new", opened().toString())
        }
    }

    @Test
    fun showsTheShippedBackgroundPicture() {
        serve(config(listOf())).use {
            val home = launch().get().home()!!
            waitUntil { home.bgHomePic?.drawable != null }
            // The picture showing with the video gone means the assets here hold no home_bg.mp4.
            assertEquals(View.GONE, home.bgHomeVideo?.visibility)
        }
    }

    @Test
    fun sendsPageAppearAndDisappear() {
        serve(config(listOf(button("Notice")))).use {
            val controller = launch()
            waitUntil { controller.get().home()!!.buttons().isNotEmpty() }
            assertTrue("pageAppear yzb" in logs("MetaLog"))
            // Pausing and stopping the screen logs a single pageDisAppear carrying the game id and
            // name.
            controller.pause().stop()
            val disappear = logs("MetaLog").single { it.startsWith("pageDisAppear yzb") }
            assertTrue("game_id=3116831" in disappear && "game_name=Game" in disappear)
        }
    }
}
