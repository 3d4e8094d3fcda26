package com.r2.diablo.arch.biz.widget.timer

import android.os.Handler
import android.os.Looper

/**
 * Counts down once a second on the main looper: onTick gets the seconds left, down to 0, then
 * onFinish runs.
 */
class YzCountDownTimer {

    private val handler = Handler(Looper.getMainLooper())

    fun start(seconds: Long, onTick: (Long) -> Unit, onFinish: () -> Unit) {
        handler.post(object : Runnable {
            var left = seconds

            override fun run() {
                onTick(left)
                // Post-decrement: seconds 2 ticks 2, 1, 0 and then finishes. Seconds 0 ticks once
                // and finishes at once.
                if (left-- > 0) handler.postDelayed(this, 1000) else onFinish()
            }
        })
    }
}
