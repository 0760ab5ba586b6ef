package org.prirevia.ultrasonic.domain

/**
 * Links a room to one of its albums.
 */
data class RoomAlbum(
    val roomId: String,

    val serverId: Int = -1,

    val albumId: String,

    /** When this album was added to the room */
    val addedDate: Long = System.currentTimeMillis(),

    /** Display order within the room */
    val displayOrder: Int = 0
)
