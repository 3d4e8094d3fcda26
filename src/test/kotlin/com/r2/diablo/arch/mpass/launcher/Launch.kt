package com.r2.diablo.arch.mpass.launcher

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.ninegame.pre.lib.network.StubServer
import com.norrirel.ninegame.modules.main.R
import com.norrirel.ninegame.modules.main.index.fragment.HomeFragment
import com.norrirel.ninegame.modules.main.index.model.dto.ButtonItem
import com.norrirel.ninegame.modules.main.index.model.dto.PreInstallConfigRespDTO
import com.r2.diablo.arch.componnent.axis.Axis
import com.r2.diablo.arch.mpass.launcher.activity.LauncherActivity
import com.r2.diablo.arch.mpass.privacy.api.IPrivacyService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

// Helpers of the tests and of StartApp: the stand-in server, and the app started as Android starts it.

val app get() = RuntimeEnvironment.getApplication() as LauncherApplication

private val launched = mutableListOf<ActivityController<LauncherActivity>>()

/** The stand-in server with the config, the app's requests pointed at it. */
fun serve(config: PreInstallConfigRespDTO?) =
    StubServer(config?.let { Gson().toJson(it) }).also { System.setProperty("sdk.http.host", it.url) }

fun button(name: String?, url: String? = "https://game.example/$name", style: String = "normal", frequency: Int = 0, disable: Boolean = false) =
    ButtonItem(name, url, null, style, "NOTICE", frequency, disable)

fun config(buttons: List<ButtonItem>, default: ButtonItem? = null, packageTime: Long = 0) =
    PreInstallConfigRespDTO(3116831, "Game", 3725, packageTime, "Out on 12 July", "The full game is out", default, buttons)

/** A new start of the app's process (with consent stored first, or not), then the launcher screen. */
fun launch(consent: Boolean = true, intent: Intent? = null): ActivityController<LauncherActivity> {
    if (consent) Axis.getService(IPrivacyService::class.java)!!.agree()
    app.onCreate()
    return Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().also { launched += it }
}

/** Ends the screens that a test launched, so that no page of it gets a later test's notifications. */
fun closeLaunched() {
    launched.forEach { it.close() }
    launched.clear()
}

fun LauncherActivity.home() = supportFragmentManager.findFragmentById(android.R.id.content) as HomeFragment?

fun HomeFragment.buttons() = (`$`(R.id.ly_btn) as ViewGroup).let { row -> (0 until row.childCount).map { row.getChildAt(it) } }

fun HomeFragment.buttonNames() = buttons().map { it.findViewById<TextView>(R.id.btn_name).text.toString() }

fun logs(tag: String): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets the background work and the main looper run until the condition holds. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        idle()
    }
}
