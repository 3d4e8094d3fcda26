// Stand-in for the game platform (sign-in) SDK; there is no platform here. It answers each call with
// the event that the platform sends, delivered on the main thread to the receivers' @Subscribe methods:
// init 1, login 4 (with a session id it makes), logout 13, exit 15. execute opens the params' url
// (ACTION_VIEW) once initSdk ran for the app; deliver sends any event, as an H5 page's bridge (22) does.
package cn.uc.gamesdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import cn.gundam.sdk.shell.even.SDKEventReceiver
import cn.gundam.sdk.shell.even.Subscribe
import cn.gundam.sdk.shell.exception.AliLackActivityException
import cn.gundam.sdk.shell.exception.AliNotInitException
import cn.gundam.sdk.shell.param.SDKParams
import java.util.UUID

class UCGameSdk private constructor() {
    private val receivers = LinkedHashSet<SDKEventReceiver>()
    private var initialised: Application? = null

    fun registerSDKEventReceiver(receiver: SDKEventReceiver) {
        receivers += receiver
    }

    fun initSdk(activity: Activity, params: SDKParams?) {
        initialised = activity.application
        deliver(1)
    }

    fun login(activity: Activity, params: SDKParams?) = deliver(4, UUID.randomUUID().toString())

    fun logout(activity: Activity, params: SDKParams?) = deliver(13)

    fun exit(activity: Activity, params: SDKParams?) = deliver(15, "exit")

    fun execute(activity: Activity?, params: SDKParams) {
        if (activity == null) throw AliLackActivityException()
        if (initialised !== activity.application) throw AliNotInitException()
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(params["url"] as String)))
    }

    fun deliver(event: Int, vararg args: Any?) {
        Handler(Looper.getMainLooper()).post {
            for (receiver in receivers.toList()) for (method in receiver.javaClass.declaredMethods) {
                if (method.getAnnotation(Subscribe::class.java)?.event != event) continue
                method.isAccessible = true
                method.invoke(receiver, *args.copyOf(method.parameterCount))
            }
        }
    }

    companion object {
        private val sdk = UCGameSdk()

        fun defaultSdk() = sdk
    }
}
