/*
 * Holds process-wide environment values: fixed defaults for the game id and package name, plus
 * mTopEnv and buildId getters that read the app's options on every access. Values assigned to
 * those two are not what the getters return.
 */
package com.r2.diablo.arch.biz.env

import com.r2.diablo.base.DiablobaseApp
import com.r2.diablo.base.DiablobaseOptions

object EnvironmentInfo {
    private val config: DiablobaseOptions = DiablobaseApp.getInstance().options

    var gameId = 3116831 ;

    var gamePkgName = "com.ahsq.nwszj.aligames"

    var gameName:String? = null

    var mTopEnv:Int? = null
        get() = DiablobaseApp.getInstance().options.mTopEnv
        set(value) {
            field = value
        }

    var buildId:String? = null
        get() = DiablobaseApp.getInstance().options.buildId
        set(value){
            field=value
        }

}
