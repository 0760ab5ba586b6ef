package org.prirevia.ultrasonic.api.subsonic.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

/**
 * An artist of the ID3 view. Only getArtist fills albumList.
 */
data class Artist(
    val id: String = "",
    val name: String? = null,
    val coverArt: String? = null,
    val albumCount: Int? = null,
    val starred: Date? = null,
    @JsonProperty("album") val albumList: List<Album> = emptyList()
)
