package com.norrirel.ninegame.modules.main.index.fragment

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.View
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import java.io.File

/**
 * Loads the home background that ships in the assets off the main thread, then plays the video
 * when there is one, else shows the picture.
 */
class MaterialBgTask(private val fragment: HomeFragment) : Runnable {

    companion object {
        const val BG_VIDEO = "home_bg.mp4"
        const val BG_PIC = "home_bg.png"
    }

    override fun run() {
        val context = EnvironmentSettings.getInstance().application
        val assets = context.assets
        // assets.list("") lists the top level of the assets. A null list is treated as no video.
        if (assets.list("")?.contains(BG_VIDEO) == true) {
            // VideoView plays files, not assets
            val video = File(context.cacheDir, BG_VIDEO)
            // The copy is rewritten on every run, because outputStream() truncates the cached file
            // first.
            assets.open(BG_VIDEO).use { input -> video.outputStream().use { input.copyTo(it) } }
            // This task runs off the main thread, and views may only be touched on the main
            // thread.
            Handler(Looper.getMainLooper()).post {
                fragment.bgHomeVideo?.apply {
                    visibility = View.VISIBLE
                    setVideoPath(video.path)
                    start()
                }
            }
        } else {
            // The bitmap is decoded here, off the main thread. A missing BG_PIC throws from
            // open().
            val picture = assets.open(BG_PIC).use { BitmapFactory.decodeStream(it) }
            Handler(Looper.getMainLooper()).post { fragment.bgHomePic?.setImageBitmap(picture) }
        }
    }
}
