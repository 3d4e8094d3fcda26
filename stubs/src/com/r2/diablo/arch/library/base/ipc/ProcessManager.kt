// Stand-in for the base library's process helper: tells the app's processes apart by name.
package com.r2.diablo.arch.library.base.ipc

import android.app.Application
import com.r2.diablo.arch.library.base.GlobalConfig

object ProcessManager {
    fun getInstance() = this

    val isMainProcess get() = Application.getProcessName() == GlobalConfig.APPLICATION_PACKAGE_NAME

    val isPushProcess get() = Application.getProcessName() == GlobalConfig.APPLICATION_PACKAGE_NAME + ":channel"
}
