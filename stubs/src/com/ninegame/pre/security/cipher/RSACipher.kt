// Stand-in for the game security library's cipher: fetches the server's RSA public key (X.509,
// base64) through SDKHttpRequest and decodes it; false on any failure.
package com.ninegame.pre.security.cipher

import com.ninegame.pre.lib.network.ok.SDKHttpRequest
import com.r2.diablo.arch.library.base.log.L
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

object RSACipher {
    @Volatile
    private var publicKey: PublicKey? = null

    fun getInstance() = this

    fun updatePublicKey(): Boolean = try {
        val key = SDKHttpRequest.thisService("security.publicKey").post()?.takeIf { it.success() }?.get(String::class.java)
        publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(key)))
        true
    } catch (e: Exception) {
        L.e(e)
        false
    }
}
