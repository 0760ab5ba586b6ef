package org.prirevia.ultrasonic.api.subsonic.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

/**
 * An album of the ID3 view (getAlbum, getAlbumList2, getArtist, search3, getStarred2). Only
 * getAlbum fills songList.
 */
data class Album(
    val id: String = "",
    val name: String? = null,
    val artist: String? = null,
    val artistId: String? = null,
    val coverArt: String? = null,
    val songCount: Int? = null,
    /** Length in seconds */
    val duration: Int? = null,
    val playCount: Int? = null,
    val created: Date? = null,
    val year: Int? = null,
    val genre: String? = null,
    val starred: Date? = null,
    @JsonProperty("song") val songList: List<MusicDirectoryChild> = emptyList()
)
