/*
 * Wraps the game SDK's default instance with calls for exit, login, logout, initialization and
 * opening web pages inside the SDK. ucSdkInit has to run first: it stores the listener and
 * registers the event receiver. The SDK then reports outcomes through the receiver's @Subscribe
 * handlers, which log them, record monitor stats and forward them to the listener. Web pages go
 * through openSdkWebView, which picks one of three openers by style string; each opener builds an
 * SDKParams map and passes it to execute. Most calls catch the SDK's exceptions and only print or
 * log them.
 */
package com.r2.diablo.arch.adapter.sdk

import android.app.Activity
import android.os.Bundle

import cn.gundam.sdk.shell.even.SDKEventReceiver
import cn.gundam.sdk.shell.even.Subscribe
import cn.gundam.sdk.shell.exception.AliLackActivityException
import cn.gundam.sdk.shell.exception.AliNotInitException
import cn.gundam.sdk.shell.open.ParamInfo
import cn.gundam.sdk.shell.open.UCOrientation
import cn.gundam.sdk.shell.param.SDKParams
import cn.uc.gamesdk.UCGameSdk

import com.r2.diablo.arch.biz.account.AccountInfo
import com.r2.diablo.arch.biz.env.EnvironmentInfo
import com.r2.diablo.arch.biz.stat.Stat
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.log.L

import java.net.URLEncoder

import org.json.JSONException
import org.json.JSONObject

class SdkPlatform {
    companion object {
        const val SDK_WEB_STYLE_NORMAL = "normal"
        const val SDK_WEB_STYLE_SDK_COLUMN = "sdkColumn"
        const val SDK_WEB_STYLE_FULL_SCREEN = "fullScreen"
        /**
         * Created on first access; SYNCHRONIZED mode makes concurrent first accesses share one
         * instance.
         */
        val instance: SdkPlatform by lazy(LazyThreadSafetyMode.SYNCHRONIZED, { SdkPlatform() })

    }


    /**
     * Stays null until ucSdkInit sets it, and the receiver's safe calls skip it while it is null.
     */
    var listener: SDKPlatformInitListener? = null

    fun exitSdk(activity: Activity) {
        try{
            // Passes no extra params, and any exception from the SDK is printed rather than passed
            // to the caller.
            UCGameSdk.defaultSdk().exit(activity, null);
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    fun openNormalWebView(activity: Activity?, url: String?) {
        // Returns without calling the SDK when there is no live activity or no url to show.
        if (activity == null || activity.isFinishing || url.isNullOrEmpty()) {
            return
        }
        val pa = SDKParams()
        // This is the only opener that uses action "openSDKView". The other two use "showPage",
        // and all three share business "displayFullWebPage" and cancelable true.
        pa.put("action", "openSDKView");
        pa.put("business", "displayFullWebPage");
        pa.put("url", url);
        pa.put("cancelable", true)
        try {
            UCGameSdk.defaultSdk().execute(activity, pa);
        } catch (e: AliLackActivityException) {
            e.printStackTrace()
        } catch (e: AliNotInitException) {
            e.printStackTrace()
        }
    }

    /**
     * The page url is generated from the column id by buildOpenColumnUrl, not supplied by the
     * caller.
     */
    private fun buildOpenColumnSDKParams(columnId: String?): SDKParams{
        val url = buildOpenColumnUrl(columnId)
        val pa: SDKParams = SDKParams()
        pa.put("action", "showPage")
        pa.put("business", "displayFullWebPage")
        pa.put("url", url)
        pa.put("cancelable", true)
        return pa
    }

    /**
     * Packs the column id with a fixed title, show type "page", orientation 0, a close flag and an
     * empty ex object into JSON, then URL-encodes that JSON as the sdk_param_str query value. For
     * example, id "12" gives JSON starting {"bizId":"12", which encodes to
     * %7B%22bizId%22%3A%2212%22. If a put throws, the url is still built from whatever was added
     * before the failure.
     */
    private fun buildOpenColumnUrl(columnId: String?): String {
        val jo = JSONObject()
        try {
            jo.put("bizId", columnId);
            jo.put("title", "九游");
            jo.put("showType", "page");
            jo.put("orientation", 0);
            jo.put("close", true);
            jo.put("ex", JSONObject());
        } catch (e: JSONException) {
            e.printStackTrace();
        }
        return "http://www.9game.cn?sdk_param_str=" + URLEncoder.encode(jo.toString());
    }

    fun openSdkColumnWebView(activity: Activity?, columnId: String?){
        // Same guard as the other openers, but checks the column id instead of a url.
        if (activity == null || activity.isFinishing || columnId.isNullOrEmpty()) {
            return
        }
        val pa: SDKParams = buildOpenColumnSDKParams(columnId)
        try {
            UCGameSdk.defaultSdk().execute(activity, pa);
        } catch (e: AliLackActivityException) {
            e.printStackTrace()
        } catch (e: AliNotInitException) {
            e.printStackTrace()
        }
    }

    fun openSdkFullScreenWebView(activity: Activity?, url: String?) {
        if (activity == null || activity.isFinishing || url.isNullOrEmpty()) {
            return
        }
        // Builds the same params as openNormalWebView except for the "showPage" action.
        val pa = SDKParams()
        pa.put("action", "showPage")
        pa.put("business", "displayFullWebPage")
        //url链接
        pa.put("url", url)
        pa.put("cancelable", true)
        try {
            UCGameSdk.defaultSdk().execute(activity, pa)
        } catch (e: AliLackActivityException) {
            e.printStackTrace()
        } catch (e: AliNotInitException) {
            e.printStackTrace()
        }
    }


    fun openSdkWebView(activity: Activity?, url: String?, sdkWebStyle: String?) {
        // A null style returns early, and any string other than the three constants matches no
        // branch, so nothing opens. For the column style, the url argument is handed on as the
        // column id.
        if (activity == null || activity.isFinishing || url.isNullOrEmpty() || sdkWebStyle == null) {
            return
        }
        when (sdkWebStyle) {
            SDK_WEB_STYLE_FULL_SCREEN -> {
                openSdkFullScreenWebView(activity, url)
            }
            SDK_WEB_STYLE_SDK_COLUMN -> {
                openSdkColumnWebView(activity, url)
            }
            SDK_WEB_STYLE_NORMAL -> {
                openNormalWebView(activity, url)
            }
        }
    }

    /**
     * The outcome is not returned here; the receiver's login handlers pass it to the listener.
     */
    fun sdkLogin(activity: Activity,sdkParams: SDKParams?){
        try{
            UCGameSdk.defaultSdk().login(activity, sdkParams)
        }catch (e:AliLackActivityException){
            e.printStackTrace()
        }catch (e:AliNotInitException){
            e.printStackTrace()
        }
    }

    fun sdkLogout(activity: Activity,sdkParams: SDKParams?){
        try{
            UCGameSdk.defaultSdk().logout(activity, sdkParams)
        }catch (e:AliLackActivityException){
            e.printStackTrace()
        }catch (e:AliNotInitException){
            e.printStackTrace()
        }
    }

    /**
     * Sets the listener and registers the receiver before initSdk, so events raised during
     * initialization already reach them. The game id comes from EnvironmentInfo.
     */
    fun ucSdkInit(activity: Activity,listener: SDKPlatformInitListener){
        this.listener = listener
        UCGameSdk.defaultSdk().registerSDKEventReceiver(sdkEventReceiver)
        val gameParamInfo =  ParamInfo()
        gameParamInfo.gameId = EnvironmentInfo.gameId

        // Orientation is fixed at "portrait", so only the PORTRAIT branch runs.
        val orientation = "portrait"
        if ("landscape" == orientation) {
            gameParamInfo.orientation = UCOrientation.LANDSCAPE
        } else if ("portrait" == orientation) {
            gameParamInfo.orientation = UCOrientation.PORTRAIT
        }

        val pa = SDKParams()
        pa.put("gameParams", gameParamInfo)
        // 游戏未自行请求过权限
        pa.put("game_had_request_permission", false)

        try {
            UCGameSdk.defaultSdk().initSdk(activity,pa)
            // The start stat is recorded only if initSdk returns without throwing. The success or
            // failure result arrives later through the receiver.
            Stat.statMonitorEvent("sdk_init", "start", null, null)
        } catch (e: Exception) {
            L.e(e)
        }


    }

    private var sdkEventReceiver = object :SDKEventReceiver(){
        @Subscribe(event = 1)
        private fun onInitSucc(){
            L.i("gameSdk#onInitSucc")
            listener?.onInitSuccess()
        }

        @Subscribe(event = 2)
        private fun onInitFailed(data:String){
            L.e("gameSdk#onInitFailed - $data")
            listener?.onInitFailed(data);
            Stat.statMonitorEvent("sdk_init", "login_failed", null, null);
        }

        @Subscribe(event = 4)
        private fun onLoginSucc(sid:String){
            // Stores the session id on the shared account before notifying the listener, so the
            // listener can already read it from AccountInfo.instance.
            AccountInfo.instance.sid = sid
            L.i("gameSdk##onLoginSucc - sid=$sid")
            listener?.onLoginSuccess(sid)
            Stat.statMonitorEvent("sdk_init", "login_success", null, null);
        }

        @Subscribe(event = 5)
        private fun onLoginFailed(desc:String){
            L.e("gameSdk#login failed,desc=$desc")
            listener?.onLoginFailed(desc);
        }

        @Subscribe(event = 13)
        private fun onLogoutSucc(){
            L.i("gameSdk##onLogoutSucc")
            Stat.statMonitorEvent("sdk_init", "logout_success", null, null)
        }

        @Subscribe(event = 23)
        private fun onAccountSwitchRequest(sid:String){

        }

        @Subscribe(event = 14)
        private fun onLogoutFailed(){
            L.e("gameSdk#logout failed")
            Stat.statMonitorEvent("sdk_init", "logout_failed", null, null);
        }

        @Subscribe(event = 16)
        private fun onExitCanceled(desc:String) {
            L.e("gameSdk#onExitCanceled desc:" + desc);
        }

        @Subscribe(event = 15)
        private fun onExit(desc:String) {
            L.e("gameSdk#onExit desc:" + desc);
            // Ends the whole app process right after logging, so no code after this handler runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        /**
         * 接收 游戏内H5页面的消息，并转发
         * 当前支持分享功能
         */
        @Subscribe(event = 22)
        private fun onBridgeMessage(action: String, data:String?) {
            // Only "requestSystemShare" is handled; other actions, and a null or empty data
            // string, are ignored.
            when(action){
                ("requestSystemShare")->{
                    if(data.isNullOrEmpty()){
                        return
                    }
                    try {
                        // Parses data as a JSON object and forwards only its content field, as the
                        // "content" entry of a bundle sent as the notify_share notification.
                        // optString gives an empty string when content is absent, and a parse
                        // error is dropped without logging.
                        val jo = JSONObject(data);
                        val content = jo.optString("content")
                        val bundle = Bundle()
                        bundle.putString("content",content)
                        FrameworkFacade.getInstance().environment.sendNotification("notify_share",bundle)
                    }catch (e:Exception){

                    }
                }
            }
        }
    }
}
