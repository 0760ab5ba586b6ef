package org.prirevia.ultrasonic.api.subsonic.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The artists filed under one index letter of getArtists.
 */
data class Index(
    val name: String? = null,
    @JsonProperty("artist") val artists: List<Artist> = emptyList()
)
