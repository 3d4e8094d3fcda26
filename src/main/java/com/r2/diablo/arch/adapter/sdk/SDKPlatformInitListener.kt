/*
 * Callbacks for the outcome of SDK initialisation and of login.
 */
package com.r2.diablo.arch.adapter.sdk

interface SDKPlatformInitListener {
    fun onInitSuccess()

    fun onInitFailed(msg: String?)

    fun onLoginSuccess(sid: String?)

    fun onLoginFailed(desc: String?)
}
