/*
 * Holds launcher startup settings as mutable fields that Java code reads and writes as plain
 * fields through @JvmField. Most fields start with a usable default: base options with a fixed app
 * identity, version 2.30.0 and code 92, a 2000 ms timeout, a page list for performance monitoring,
 * and default provider and DAG construct instances. The adapters, the rp id and the security
 * settings start as null.
 */
package com.r2.diablo.arch.mpass.launcher.startup

import com.norrirel.superlaunch.IWindvaneAdapter
import com.norrirel.superlaunch.config.AbsSuperLaunchDAGStageGraphConstruct
import com.norrirel.superlaunch.provider.LauncherProvider
import com.norrirel.superlaunch.stat.SuperLaunchMonitorAdapter
import com.r2.diablo.arch.mpass.launcher.activity.LauncherActivity
import com.r2.diablo.arch.mpass.launcher.config.LaunchLaunchDAGStageGraphConstruct
import com.r2.diablo.base.DiablobaseOptions
import com.r2.diablo.base.perf.PerformanceSettings
import com.r2.diablo.base.security.DiablobaseSecuritySettings

/**
 * The apmSettings white page is LauncherActivity's full class name with every case-sensitive
 * "Launch" replaced by "Main". The lowercase "launcher" package segment stays, and the class part
 * becomes "MainerActivity".
 */
class AppOptions {

    @JvmField
    var windvaneAdapter: IWindvaneAdapter? = null
    /**
     * rp
     */
    @JvmField
    var rpBizId: String? = null
    /**
     * This field is null by default, like windvaneAdapter and securitySettings. Only
     * launcherProvider and dagStageGraphConstruct get default instances.
     */
    @JvmField
    var superLaunchMonitorAdapter: SuperLaunchMonitorAdapter? = null
    /**
     * 是否开启编舞者，默认false
     */
    @JvmField
    var isChoreographer: Boolean = false
    /**
     * 安全组件配置
     */
    @JvmField
    var securitySettings: DiablobaseSecuritySettings? = null
    /**
     * 基础配置参数
     */
    @JvmField
    var baseOptions: DiablobaseOptions = DiablobaseOptions.Builder()
        .setAppKey("YOUR_APP_KEY")
        .setAppName("YOUR_APP_KEY")
        .setAppBuild("2.30.0")
        .setProjectId("com.ahsq.nwszj.aligames")
        .setApplicationId("com.ahsq.nwszj.aligames")
        .setApplicationPackageName("com.ahsq.nwszj.aligames")
        .setAppVersion("2.30.0")
        .setAppVersionCode(92)
        .setAppDebug(false)
        .setBuildId("@0123456789")
        .setMonitorStatus(1)
        .setDomain(
            "cscore.example",
            "cscore-pre.example",
            "acs.waptest.taobao.com"
        )
        .setMTopEnv(0)
        .setAppDebug(false)
        .build()

    /**
     * 默认 channelId
     */
    @JvmField
    var defaultChannelId: String = "unknown"

    /**
     * 启动页在前台检查超时时长
     */
    @JvmField
    var onApmOnFinishedTimeOut: Int = 2000

    /**
     * 性能监控页面配置
     */
    @JvmField
    var apmSettings: PerformanceSettings = PerformanceSettings.Builder()
        .addBlackPage(LauncherActivity::class.java.name)
        .addWhitePage(LauncherActivity::class.java.name.replace("Launch", "Main"))
        .build()

    /**
     * 注入 provider 信息
     */
    @JvmField
    var launcherProvider: LauncherProvider = AppLauncherProvider()
    /**
     * 注入 dag 信息
     */
    @JvmField
    var dagStageGraphConstruct: AbsSuperLaunchDAGStageGraphConstruct = LaunchLaunchDAGStageGraphConstruct()
}
