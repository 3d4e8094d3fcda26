// Stand-ins for the base library's utilities: time, channel, device and network, read from Android.
package com.r2.diablo.arch.library.base.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.base.DiablobaseApp
import java.util.Calendar

object TimeUtil {
    fun isToday(ms: Long): Boolean {
        val day = Calendar.getInstance().apply { timeInMillis = ms }
        val today = Calendar.getInstance()
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    }
}

object ChannelUtil {
    fun getChannelId(): String? = DiablobaseApp.getInstance().options.channelId
}

object DeviceUtil {
    private val app get() = EnvironmentSettings.getInstance().application

    fun getCpu(): String = Build.HARDWARE

    fun getScreenWidth() = app.resources.displayMetrics.widthPixels

    fun getScreenHeight() = app.resources.displayMetrics.heightPixels

    private fun realMetrics() = DisplayMetrics().also {
        (app.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(it)
    }

    fun getRealScreenWidth() = realMetrics().widthPixels

    fun getRealScreenHeight() = realMetrics().heightPixels

    fun getMacAddress(context: Context) =
        orEmpty { (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.macAddress }

    fun getDeviceIMEI(context: Context) = orEmpty { telephony(context).imei }

    fun getDeviceIMSI(context: Context) = orEmpty { telephony(context).subscriberId }

    fun getUtdid(): String = DiablobaseApp.getInstance().options.utdid ?: ""

    private fun telephony(context: Context) = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /** "" for an id that the device refuses (no permission granted) or does not have. */
    private fun orEmpty(read: () -> String?): String = try {
        read() ?: ""
    } catch (e: SecurityException) {
        ""
    }
}

object NetworkUtil {
    fun getNetworkType(context: Context): String =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.typeName ?: "none"
}
