package org.prirevia.ultrasonic.domain

/**
 * Union type representing content within a room.
 */
sealed class RoomContent {
    /**
     * Sealed, so a when over RoomContent must handle every variant.
     */
    data class AlbumContent(val album: Album) : RoomContent()
    data class PlaylistContent(val playlist: Playlist) : RoomContent()
}
