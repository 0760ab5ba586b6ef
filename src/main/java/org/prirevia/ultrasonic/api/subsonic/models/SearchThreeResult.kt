package org.prirevia.ultrasonic.api.subsonic.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * What search3 found, in the ID3 view.
 */
data class SearchThreeResult(
    @JsonProperty("artist") val artistList: List<Artist> = emptyList(),
    @JsonProperty("album") val albumList: List<Album> = emptyList(),
    @JsonProperty("song") val songList: List<MusicDirectoryChild> = emptyList()
)
