package com.norrirel.ninegame.modules.main.index.fragment

import com.norrirel.ninegame.modules.main.index.model.dto.PreInstallConfigRespDTO
import com.r2.diablo.arch.biz.stat.Stat
import java.util.Locale

/**
 * Starts the home page countdown: the time left as hh:mm:ss, and at zero the open download text.
 */
class CountDownTimerTask(
    private val fragment: HomeFragment,
    private val seconds: Long,
    private val data: PreInstallConfigRespDTO,
) : Runnable {

    override fun run() {
        Stat.countDownTimerExpose()
        // Each tick shows hh:mm:ss; for example 3725 s shows 01:02:05. Hours do not wrap, so 90000
        // s shows 25:00:00.
        fragment.timer?.start(seconds, { left ->
            fragment.tvCountDownTimer?.text =
                String.format(Locale.ROOT, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60)
        }) {
            // Runs once, right after the tick for 0.
            fragment.tvCountDownTimerDesc?.text = data.openDownloadText
        }
    }
}
