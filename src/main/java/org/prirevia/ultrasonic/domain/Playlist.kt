package org.prirevia.ultrasonic.domain

/**
 * A playlist on the server.
 */
data class Playlist(
    val id: String,
    val name: String? = null,
    val owner: String? = null,
    val comment: String? = null,
    val songCount: Int? = null,
    val created: String? = null,
    val public: Boolean? = null
)
