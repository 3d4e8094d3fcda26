package com.norrirel.ninegame.modules.main.index.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.norrirel.ninegame.modules.main.R
import com.norrirel.ninegame.modules.main.index.model.dto.ButtonItem
import com.r2.diablo.arch.adapter.sdk.SdkPlatform
import com.r2.diablo.arch.biz.stat.Stat
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/**
 * One button of the home page: its icon and name; a click opens its page.
 */
class BtnView(context: Context) : LinearLayout(context) {

    companion object {
        /** Opens the item's page in the foreground activity, in the item's web style. */
        fun openBtnItem(item: ButtonItem) {
            // currentActivity is set in LauncherActivity.onResume. The tests show that an unknown
            // style opens nothing.
            SdkPlatform.instance.openSdkWebView(
                EnvironmentSettings.getInstance().currentActivity, item.redirectUrl, item.sdkWebStyle
            )
        }
    }

    private val icon: AGImageView
    private val name: TextView

    init {
        inflate(context, R.layout.view_btn, this)
        icon = findViewById(R.id.btn_icon)
        name = findViewById(R.id.btn_name)
    }

    /**
     * Each call replaces the click listener, so the view opens only the latest item.
     */
    fun setBtnData(item: ButtonItem) {
        icon.setImageUrl(item.iconUrl)
        name.text = item.buttonName
        setOnClickListener {
            // The click is reported before the open, so it counts even when no page opens.
            Stat.statBtnClick(item.buttonName)
            openBtnItem(item)
        }
    }
}
