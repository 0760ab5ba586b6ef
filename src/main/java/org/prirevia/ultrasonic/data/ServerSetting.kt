package org.prirevia.ultrasonic.data

/**
 * A music server the user has set up (table ServerSetting in the app-wide settings database).
 * [index] is the position in the server list; the active server is kept by its index.
 */
data class ServerSetting(
    val id: Int = 0,
    var index: Int = 0,
    var name: String = "",
    var url: String = "",
    var color: Int? = null,
    var userName: String = "",
    var password: String = "",
    var jukeboxByDefault: Boolean = false,
    var allowSelfSignedCertificate: Boolean = false,
    var forcePlainTextPassword: Boolean = false,
    var musicFolderId: String? = null,
    var minimumApiVersion: String? = null,
    var chatSupport: Boolean? = null,
    var bookmarkSupport: Boolean? = null,
    var shareSupport: Boolean? = null,
    var podcastSupport: Boolean? = null,
    var jukeboxSupport: Boolean? = null,
    var videoSupport: Boolean? = null
)
