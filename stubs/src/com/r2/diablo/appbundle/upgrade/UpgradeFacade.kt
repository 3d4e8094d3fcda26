// Stand-in for the split upgrade SDK: there is no update server here, so it keeps the configuration
// and logs each call under the tag "UpgradeFacade".
package com.r2.diablo.appbundle.upgrade

import android.util.Log

data class UpgradeConfiguration(
    val afuBaseline: String?,
    val diabloBaseline: String?,
    val supportMultiProcess: Boolean,
    val accelerationRatio: Int,
) {
    class Builder {
        private var config = UpgradeConfiguration(null, null, false, 0)

        fun setAfuBaseline(baseline: String) = apply { config = config.copy(afuBaseline = baseline) }

        fun setDiabloBaseline(baseline: String) = apply { config = config.copy(diabloBaseline = baseline) }

        fun supportMultiProcess(support: Boolean) = apply { config = config.copy(supportMultiProcess = support) }

        fun accelerationRatio(ratio: Int) = apply { config = config.copy(accelerationRatio = ratio) }

        fun build() = config
    }
}

object UpgradeFacade {
    private const val TAG = "UpgradeFacade"
    private var config: UpgradeConfiguration? = null

    fun init(config: UpgradeConfiguration) {
        this.config = config
        Log.i(TAG, "init $config")
    }

    fun startAabCheck() = Log.i(TAG, "startAabCheck ${config?.afuBaseline}")

    fun startTimerAndCheck() = Log.i(TAG, "startTimerAndCheck ${config?.diabloBaseline}")
}
