package com.r2.diablo.arch.mpass.launcher.startup

import android.app.Application
import com.ninegame.pre.lib.network.protocol.GameData
import com.norrirel.superlaunch.bootstrap.IAppDelegate
import com.r2.diablo.arch.biz.env.EnvironmentInfo
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.base.DiablobaseApp

/**
 * The push (":channel") process: the base initialisation only, no startup tasks.
 */
class ChannelProcessAppDelegate : IAppDelegate {
    override fun onCreate(application: Application) = initBase(application)
}

/** What every process needs: the environment, the base SDK with the app's options, the game id. */
internal fun initBase(application: Application) {
    // Set first, so code later reading EnvironmentSettings, such as MaterialBgTask, finds the
    // application.
    EnvironmentSettings.getInstance().application = application
    val options = AppOptions()
    DiablobaseApp.initializeApp(application, options.baseOptions, options.defaultChannelId)
    // Requests take the game id from here, for example 3116831 in the tests.
    GameData.instance().setGameID(EnvironmentInfo.gameId)
}
