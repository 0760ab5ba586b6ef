package org.prirevia.ultrasonic.api.subsonic.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * What the user starred, as getStarred2 returns it.
 */
data class Starred2(
    @JsonProperty("artist") val artistList: List<Artist> = emptyList(),
    @JsonProperty("album") val albumList: List<Album> = emptyList(),
    @JsonProperty("song") val songList: List<MusicDirectoryChild> = emptyList()
)
