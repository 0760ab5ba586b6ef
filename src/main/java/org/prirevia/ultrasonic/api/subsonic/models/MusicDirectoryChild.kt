package org.prirevia.ultrasonic.api.subsonic.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

/**
 * One entry as the server sends it: a song (getAlbum, getSong, search3, playlists) or a folder
 * (getMusicDirectory, getAlbumList). Fields the server leaves out stay null.
 */
data class MusicDirectoryChild(
    val id: String = "",
    val parent: String? = null,
    @JsonProperty("isDir") val isDir: Boolean = false,
    val title: String? = null,
    val album: String? = null,
    val artist: String? = null,
    val track: Int? = null,
    val year: Int? = null,
    val genre: String? = null,
    val coverArt: String? = null,
    val size: Long? = null,
    val contentType: String? = null,
    val suffix: String? = null,
    val transcodedContentType: String? = null,
    val transcodedSuffix: String? = null,
    /** Length in seconds */
    val duration: Int? = null,
    val bitRate: Int? = null,
    val path: String? = null,
    @JsonProperty("isVideo") val isVideo: Boolean = false,
    val playCount: Int? = null,
    val discNumber: Int? = null,
    val created: Date? = null,
    val albumId: String? = null,
    val artistId: String? = null,
    val type: String? = null,
    /** When the user starred it; null when not starred */
    val starred: Date? = null,
    val userRating: Int? = null,
    val averageRating: Float? = null,
    /** Position in milliseconds where a bookmark was set */
    val bookmarkPosition: Long? = null,
    val songCount: Long? = null,
    val name: String? = null
)
