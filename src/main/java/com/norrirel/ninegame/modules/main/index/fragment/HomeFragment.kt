package com.norrirel.ninegame.modules.main.index.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.lifecycle.ViewModelProvider

import com.norrirel.ninegame.modules.main.R
import com.norrirel.ninegame.modules.main.index.model.HomeModel
import com.norrirel.ninegame.modules.main.index.model.dto.ButtonItem
import com.norrirel.ninegame.modules.main.index.model.dto.PreInstallConfigRespDTO
import com.norrirel.ninegame.modules.main.index.view.BtnView
import com.ninegame.pre.lib.network.protocol.GameData
import com.r2.diablo.arch.adapter.sdk.SdkPlatform
import com.r2.diablo.arch.biz.stat.Stat
import com.r2.diablo.arch.biz.util.BundleKey
import com.r2.diablo.arch.biz.widget.timer.YzCountDownTimer
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.INotify
import com.r2.diablo.arch.componnent.gundamx.core.Notification
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.L
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor
import com.r2.diablo.arch.library.base.util.TimeUtil
import com.r2.diablo.arch.mpass.base.fragment.BizBaseFragment
import com.r2.diablo.arch.mpass.base.share.ShareFacecade
import com.r2.diablo.base.localstorage.DiablobaseLocalStorage

class HomeFragment : BizBaseFragment(), INotify {

    var bgHomePic: AGImageView? = null
    var bgHomeVideo: VideoView? = null
    private var btnLayout: LinearLayout? = null
    var timer: YzCountDownTimer? = null
    var tvCountDownTimer: TextView? = null
    var tvCountDownTimerDesc: TextView? = null

    private val viewModel: HomeModel
        get() = ViewModelProvider(this)[HomeModel::class.java]

    private fun handleMaterialBg() {
        val bgTask = MaterialBgTask(this)
        TaskExecutor.executeTask(bgTask)
    }

    private fun handlePageRouteByHome(bundle: Bundle?) {
        try {
            val sdkWebStyle = BundleKey.getString(bundle, "sdkWebStyle")
            sdkWebStyle?.let {
                val sdkPageUrl = BundleKey.getString(bundle, "url")
                SdkPlatform.instance.openSdkWebView(activity, sdkPageUrl, it)
            }
        } catch (e: Exception) {
            L.e(e)
        }
    }

    private fun initCountDownTimer(data: PreInstallConfigRespDTO) {
        val seconds = data.seconds
        timer = YzCountDownTimer()
        tvCountDownTimer = `$`(R.id.count_down_timer) as TextView?
        tvCountDownTimerDesc = `$`(R.id.timer_desc) as TextView?
        tvCountDownTimer?.post(CountDownTimerTask(this, seconds, data))

        tvCountDownTimerDesc?.text = data.publishText

        if (data.packageTime > 0 && System.currentTimeMillis() >= data.packageTime) {
            if (tvCountDownTimerDesc?.text != data.openDownloadText) {
                tvCountDownTimerDesc?.text = data.openDownloadText
            }
        }
    }

    private fun showDayFirst(data: PreInstallConfigRespDTO) {
        val lastPopPageTime =
            DiablobaseLocalStorage.getDefaultInstance().getLong("p_notice_last_time", 0L)
        if (lastPopPageTime > 0) {
            if (!TimeUtil.isToday(lastPopPageTime)) {
                showItem(data.defaultButtonOfPage)
            }
        } else {
            showItem(data.defaultButtonOfPage)
        }
    }

    private fun showEveryTime(data: PreInstallConfigRespDTO) {
        showItem(data.defaultButtonOfPage)
    }

    private fun showItem(buttonItem: ButtonItem?) {
        if (null == buttonItem || null == btnLayout) {
            return
        }

        // 延迟执行打开逻辑
        btnLayout?.postDelayed({
            BtnView.openBtnItem(buttonItem)
            DiablobaseLocalStorage.getDefaultInstance().put(
                "p_notice_last_time", System.currentTimeMillis()
            )
        }, 600)
    }

    override fun getResLayoutId() = R.layout.fragment_home

    override fun inflateView(inflater: LayoutInflater, mRootView: View?) {
        bgHomePic = `$`(R.id.bg_home_pic) as AGImageView?
        bgHomeVideo = `$`(R.id.bg_home_video) as VideoView?
        btnLayout = `$`(R.id.ly_btn) as LinearLayout?

        viewModel.getConfig(GameData.instance().gameID(), "com.ahsq.nwszj.aligames")
        viewModel.getLiveData().observe(viewLifecycleOwner) { data ->
            if (data == null || data.buttonList == null) return@observe
            initCountDownTimer(data)
            data.buttonList.forEach { buttonItem ->
                if (!buttonItem.disable && !buttonItem.buttonName.isNullOrEmpty() &&
                    !buttonItem.redirectUrl.isNullOrEmpty()
                ) {
                    val buttonView = BtnView(requireContext())
                    btnLayout?.addView(buttonView)
                    buttonView.setBtnData(buttonItem)
                    // 曝光
                    Stat.statBtnExpose(buttonItem.buttonName)
                }

            }

            data.defaultButtonOfPage?.let { buttonItem ->
                if (!buttonItem.redirectUrl.isNullOrEmpty()) {
                    if (1 == buttonItem.showFrequency) {
                        showEveryTime(data)
                    } else if (2 == buttonItem.showFrequency) {
                        showDayFirst(data)
                    }
                }
            }
        }

        handleMaterialBg()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handlePageRouteByHome(bundleArguments)
        FrameworkFacade.getInstance().environment.registerNotification("notify_share", this)
    }

    override fun onDestroy() {
        super.onDestroy()
        FrameworkFacade.getInstance().environment.unregisterNotification("notify_share", this)
    }

    override fun onNewIntent(bundle: Bundle?) {
        super.onNewIntent(bundle)
        handlePageRouteByHome(bundle)
    }

    override fun onNotify(notification: Notification?) {
        super.onNotify(notification)
        val messageName: String = notification?.messageName ?: ""

        if ("notify_share" == messageName) {
            val content = BundleKey.getString(notification?.bundleData, "content")
            ShareFacecade.share(EnvironmentSettings.getInstance().application, content)
            viewModel.reportBehavior("sharePreInstall")
        }

    }

    override fun onResume() {
        super.onResume()
        Stat.pageAppear()
    }

    override fun onStop() {
        super.onStop()
        Stat.pageDisAppear()
    }

    override fun getModuleName(): String? {
        return "home"
    }

    override fun getPageName(): String?{
        return "home"
    }
}
