package org.prirevia.ultrasonic.domain

/**
 * Links a room to one of the server's playlists.
 */
data class RoomPlaylist(
    val roomId: String,
    val playlistId: String,
    /** When this playlist was added to the room */
    val addedDate: Long = System.currentTimeMillis(),
    val serverId: Int,
    /** Display order within the room */
    val displayOrder: Int = 0
)
