// Stand-in for the image library's view: an ImageView that loads an image url off the main thread.
// It reads local urls (file, content, android.resource); hosts on the network are not reached here,
// and for them the view keeps what it shows.
package com.r2.diablo.arch.component.imageloader.phenix

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import com.r2.diablo.arch.library.base.log.L
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor

class AGImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    fun setImageUrl(url: String?) {
        val uri = Uri.parse(url ?: return)
        if (uri.scheme !in listOf("file", "content", "android.resource")) return
        TaskExecutor.executeTask {
            try {
                val bitmap = context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
                if (bitmap != null) post { setImageBitmap(bitmap) }
            } catch (e: Exception) {
                L.e("AGImageView#load $url: $e")
            }
        }
    }
}
