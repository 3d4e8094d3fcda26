/*
 * Wraps the text in an ACTION_SEND intent and starts a chooser for it.
 */
package com.r2.diablo.arch.mpass.base.share

import android.content.Context
import android.content.Intent

object ShareFacecade {
    /** Shows the system share sheet with the text. */
    fun share(context: Context, content: String?) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content)
        // The new-task flag lets a non-activity context start the chooser.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
