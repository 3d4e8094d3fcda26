package com.r2.diablo.arch.mpass.launcher

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import com.ninegame.pre.lib.network.StubServer
import com.r2.diablo.arch.mpass.launcher.activity.LauncherActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Starts the app as a user does (README): the stand-in server with stubs/home-config.json, the
 * manifest's Application, then the launcher screen; agrees to the privacy dialog, prints what the
 * home page shows and writes a screenshot to target/home.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        // The path is relative to the working directory, and readText throws if the file is
        // missing. use stops the server when the block ends, even when it ends by a failure.
        StubServer(File("stubs/home-config.json").readText()).use { server ->
            System.setProperty("sdk.http.host", server.url)
            val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
            println("Privacy dialog shown: agreeing")
            // This throws NullPointerException if no dialog has been shown. The privacy dialog
            // must be the latest one.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
            // This fails the run if the home page is absent. It appears only after consent.
            val home = activity.home()!!
            // Wait for both the buttons and the background. Otherwise the screenshot can catch a
            // page that has neither.
            waitUntil { home.buttons().isNotEmpty() && home.bgHomePic?.drawable != null }
            println("Buttons: " + home.buttonNames().joinToString(" | "))
            println("Countdown: " + home.tvCountDownTimer?.text)
            println("Description: " + home.tvCountDownTimerDesc?.text)
            val window = activity.window.decorView
            // The qualifiers above give xhdpi (2 px per dp), so the screen is 720×1280 px. The
            // bitmap takes the decor view's own size.
            val screenshot = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
            // Real pixels come out only because the class uses NATIVE graphics mode.
            window.draw(Canvas(screenshot))
            // This throws if target/ does not exist. PNG is lossless, so the quality of 100 is
            // ignored.
            File("target/home.png").outputStream().use { screenshot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: target/home.png")
        }
    }
}
