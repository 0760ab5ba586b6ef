package org.prirevia.ultrasonic.api.subsonic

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
)
