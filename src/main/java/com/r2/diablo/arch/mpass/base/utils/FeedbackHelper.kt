/*
 * Builds a feedback page URL by adding app, device and channel query parameters to a fixed base
 * URL. Each parameter starts with "&", and string values are URL-encoded as UTF-8 before they are
 * added. Values come from fixed constants, Build.MODEL, DeviceUtil and the DiablobaseApp options.
 * The URL is rebuilt on every call, so it reflects the current options.
 */
package com.r2.diablo.arch.mpass.base.utils

import android.os.Build
import android.text.TextUtils
import com.r2.diablo.arch.library.base.util.DeviceUtil
import com.r2.diablo.base.DiablobaseApp
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object FeedbackHelper {

    fun getFeedbackUrl():String {
        val sbParams = StringBuffer()
        var feedbackUrl = "https://feedback.uc.cn/feedback/index/index?instance=mobile_android_pp"

        //必选参数
        val appPF = "145"
        // The string is parsed to a Long before it is added, so the URL gets the digits 145.
        sbParams.append("&pf=").append(appPF.toLong())

        //必选参数
        sbParams.append("&ve=").append("2.30.0")

        //build
        val buildVersion = 92
        sbParams.append("&versionCode=").append(buildVersion)

        //必选参数IMEI
        try {
            val diablobaseApp = DiablobaseApp.getInstance()
            // The key is added before the encode call runs, so a failed encoding leaves "&imei="
            // with an empty value. Only UnsupportedEncodingException is caught here.
            sbParams.append("&imei=")
                .append(URLEncoder.encode(DeviceUtil.getDeviceIMEI(diablobaseApp.applicationContext), "utf-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        //机型
        val mi = Build.MODEL
        try {
            sbParams.append("&mi=").append(URLEncoder.encode(mi ?: "", "utf-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        //当前网络，ISP
        sbParams.append("&cp=isp:").append("")

        //渠道
        try {
            val diablobaseApp = DiablobaseApp.getInstance()
            val options = diablobaseApp.options
            // This block catches any Exception, so a failure while reading the options or encoding
            // the channel leaves "&bi=" empty and the URL is still built.
            sbParams.append("&bi=").append(URLEncoder.encode(options.channelId, "utf-8"))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //CPU
        try {
            sbParams.append("&cu=").append(URLEncoder.encode(DeviceUtil.getCpu(), "utf-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        //root 标识
        var rootCode = 0L
        sbParams.append("&jb=").append(rootCode)

        //utdId
        var utdid: String? = null
        val diablobaseApp = DiablobaseApp.getInstance()
        utdid = diablobaseApp.options.utdid
        if (!TextUtils.isEmpty(utdid)) {
            try {
                utdid = URLEncoder.encode(utdid, "utf-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            // This line runs only for a non-empty utdid. If encoding failed, the unencoded utdid
            // is added as it is.
            sbParams.append("&sn=").append(utdid)
        }

        //必选参数固定格式
        val checkVersion = 1
        sbParams.append("&checkversion=").append(checkVersion)

        // The base URL already holds a query string, so the leading "&" of the first parameter
        // joins onto it directly.
        return feedbackUrl + sbParams.toString()

    }
}
