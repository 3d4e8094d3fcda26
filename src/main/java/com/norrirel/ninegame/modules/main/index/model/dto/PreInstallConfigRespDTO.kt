package com.norrirel.ninegame.modules.main.index.model.dto

/**
 * The home page config. For example, seconds 3725 starts the countdown at 01:02:05.
 */
data class PreInstallConfigRespDTO(
    val gameId: Int = 0,
    val gameName: String? = null,
    /** Length of the countdown, in seconds. */
    val seconds: Long = 0,
    /** When the full game package is published, in ms. */
    val packageTime: Long = 0,
    val publishText: String? = null,
    val openDownloadText: String? = null,
    val defaultButtonOfPage: ButtonItem? = null,
    val buttonList: List<ButtonItem>? = null,
)
