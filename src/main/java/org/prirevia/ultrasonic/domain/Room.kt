package org.prirevia.ultrasonic.domain

/**
 * A collection of albums and playlists from the library.
 */
data class Room(
    val id: String,

    val serverId: Int = -1,

    val name: String? = null,

    val description: String? = null,

    /** When this room was created */
    val created: Long? = null,

    /** Count of albums in this room */
    val albumCount: Int? = null,

    /** Count of playlists in this room */
    val playlistCount: Int = 0,

    /** Whether this room is marked as starred/favorite */
    val starred: Boolean = false,

    /** Display order for starred rooms */
    val starredOrder: Int = 0,

    /** Group header for this room */
    val groupHeader: String? = null,

    /** Display order within room groups */
    val groupOrder: Int = 0
)
