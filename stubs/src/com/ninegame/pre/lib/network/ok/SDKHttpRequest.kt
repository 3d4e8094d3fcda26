// Stand-in for the game network library: posts a service's request as JSON over HTTP and reads the
// JSON answer {code, msg, data}. The host is the system property "sdk.http.host" (runs and tests point
// it at the stand-in server on this machine), else the options' domain for their mTop environment.
package com.ninegame.pre.lib.network.ok

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.r2.diablo.arch.library.base.log.L
import com.r2.diablo.base.DiablobaseApp
import java.net.HttpURLConnection
import java.net.URL

class SDKHttpRequest private constructor(private val service: String) {
    private var data: Any? = null

    fun jsonData(data: Any?) = apply { this.data = data }

    fun post(): Response? = try {
        val host = System.getProperty("sdk.http.host") ?: "https://" + DiablobaseApp.getInstance().options.domain
        val connection = URL("$host/api/$service").openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(GSON.toJson(data).toByteArray()) }
        GSON.fromJson(connection.inputStream.reader().use { it.readText() }, Response::class.java)
    } catch (e: Exception) {
        L.e(e)
        null
    }

    companion object {
        internal val GSON = Gson()

        fun thisService(service: String) = SDKHttpRequest(service)
    }
}

class Response {
    private var code = 0
    private var msg: String? = null
    private var data: JsonElement? = null

    fun success() = code == 200

    fun code() = code

    fun msg() = msg

    fun <T> get(type: Class<T>): T? = SDKHttpRequest.GSON.fromJson(data, type)
}
