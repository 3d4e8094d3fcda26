// Stand-in for the base library's logger: android.util.Log under the tag "L".
package com.r2.diablo.arch.library.base.log

import android.util.Log

object L {
    private const val TAG = "L"

    fun e(t: Throwable) = Log.e(TAG, t.toString(), t)

    fun e(msg: String) = Log.e(TAG, msg)

    fun i(msg: String) = Log.i(TAG, msg)
}
