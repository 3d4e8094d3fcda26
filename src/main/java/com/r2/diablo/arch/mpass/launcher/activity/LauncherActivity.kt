/*
 * LauncherActivity decides in onCreate whether to show a non-cancelable consent dialog. Agreeing
 * stores consent, runs the deferred startup tasks and calls start; refusing finishes the screen.
 * start initialises the SDK with this activity as listener and adds HomeFragment once, carrying
 * the launch extras. Later intents go to the shown page's onNewIntent, back goes to the SDK's
 * exit, and the listener callbacks only log.
 */
package com.r2.diablo.arch.mpass.launcher.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.norrirel.ninegame.modules.main.R
import com.norrirel.ninegame.modules.main.index.fragment.HomeFragment
import com.r2.diablo.arch.adapter.sdk.SDKPlatformInitListener
import com.r2.diablo.arch.adapter.sdk.SdkPlatform
import com.r2.diablo.arch.componnent.axis.Axis
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.L
import com.r2.diablo.arch.mpass.base.fragment.BizBaseFragment
import com.r2.diablo.arch.mpass.launcher.LauncherApplication
import com.r2.diablo.arch.mpass.launcher.startup.MainProcessPrivacyAppDelegate
import com.r2.diablo.arch.mpass.privacy.api.IPrivacyService

/**
 * The launcher screen: asks for privacy consent while the privacy delegate waits for it, then inits
 * the game SDK and shows the home page.
 */
class LauncherActivity : FragmentActivity(), SDKPlatformInitListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val delegate = (application as LauncherApplication).appDelegate
        val privacy = Axis.getService(IPrivacyService::class.java)
        // The dialog shows only when the privacy delegate was chosen and consent is not yet
        // stored; in any other case the screen starts at once.
        if (delegate is MainProcessPrivacyAppDelegate && privacy?.canShowPrivacy() == true) {
            AlertDialog.Builder(this)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree) { _, _ ->
                    privacy.agree()
                    // The deferred startup tasks run before start, so they are done before the SDK
                    // init and the home page.
                    delegate.onPrivacyAgreed()
                    start()
                }
                .setNegativeButton(R.string.privacy_refuse) { _, _ -> finish() }
                .show()
        } else {
            start()
        }
    }

    private fun start() {
        SdkPlatform.instance.ucSdkInit(this, this)
        // Skips the add when a fragment already fills the content, such as one restored after
        // recreation, so the home page is not added twice.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, HomeFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Kept as the current activity so that BtnView.openBtnItem opens pages over this screen.
        EnvironmentSettings.getInstance().currentActivity = this
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (supportFragmentManager.findFragmentById(android.R.id.content) as? BizBaseFragment)?.onNewIntent(intent.extras)
    }

    @Deprecated("The game SDK confirms the exit")
    override fun onBackPressed() {
        SdkPlatform.instance.exitSdk(this)
    }

    override fun onInitSuccess() {
        L.i("LauncherActivity#onInitSuccess")
    }

    override fun onInitFailed(msg: String?) {
        L.e("LauncherActivity#onInitFailed $msg")
    }

    override fun onLoginSuccess(sid: String?) {
        L.i("LauncherActivity#onLoginSuccess $sid")
    }

    override fun onLoginFailed(desc: String?) {
        L.e("LauncherActivity#onLoginFailed $desc")
    }
}
