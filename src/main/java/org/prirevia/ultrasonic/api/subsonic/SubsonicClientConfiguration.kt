package org.prirevia.ultrasonic.api.subsonic

import java.security.MessageDigest
import java.security.SecureRandom

/**
 * Where the server is and how the app signs in to it. baseUrl is the server's address without
 * the /rest/ part, e.g. "http://127.0.0.1:4040".
 */
data class SubsonicClientConfiguration(
    val baseUrl: String,
    val username: String,
    val password: String,
    /** Sent as `c`: the name the server shows for this app */
    val clientID: String,
    /** Sent as `v`: the REST API version the client speaks */
    val apiVersion: String = "1.16.1"
) {
    /** Sent as `s`: the salt of [token], drawn once for each run of the app */
    val salt: String get() = runSalt

    /** Sent as `t` in place of the password, which then never travels: md5(password + salt) */
    val token: String
        get() = hex(MessageDigest.getInstance("MD5").digest((password + salt).toByteArray()))

    private companion object {
        val runSalt: String = hex(ByteArray(6).also { SecureRandom().nextBytes(it) })

        fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
    }
}
