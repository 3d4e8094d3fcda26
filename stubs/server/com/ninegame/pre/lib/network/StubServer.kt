// Stand-in for the game's server, for runs and tests on this machine; no part of the app. A JDK
// HttpServer on a free loopback port that speaks SDKHttpRequest's JSON: preinstall.config answers the
// config it was given (an error while it has none), security.publicKey its own RSA public key, and
// every request, behaviour reports among them, is recorded as "service body".
package com.ninegame.pre.lib.network

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyPairGenerator
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

class StubServer(private val config: String?) : AutoCloseable {
    private val key = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair().public
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url = "http://${server.address.address.hostAddress}:${server.address.port}"
    val requests = CopyOnWriteArrayList<String>()

    init {
        server.createContext("/api/") { exchange ->
            val service = exchange.requestURI.path.removePrefix("/api/")
            requests += service + " " + exchange.requestBody.reader().readText()
            val answer = when (service) {
                "security.publicKey" -> ok("\"" + Base64.getEncoder().encodeToString(key.encoded) + "\"")
                "preinstall.config" -> config?.let { ok(it) } ?: """{"code":500,"msg":"no config"}"""
                "preinstall.reportBehavior" -> ok("null")
                else -> """{"code":404,"msg":"no service $service"}"""
            }.toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
    }

    private fun ok(data: String) = """{"code":200,"msg":"ok","data":$data}"""

    override fun close() = server.stop(0)
}
