package com.norrirel.ninegame.modules.main.index.model.dto

/**
 * A home page button from the config. The tests show that only enabled, named buttons with a URL
 * appear.
 */
data class ButtonItem(
    val buttonName: String? = null,
    val redirectUrl: String? = null,
    val iconUrl: String? = null,
    /** normal, sdkColumn or fullScreen */
    val sdkWebStyle: String? = null,
    /** NOTICE, COMMUNITY, ZONE_TRENDS, HOT_ACTIVITY, SHARE */
    val type: String? = null,
    /** As the page default: 1 opens it on every start, 2 only on the first start of a day. */
    val showFrequency: Int = 1,
    val disable: Boolean = false,
)
