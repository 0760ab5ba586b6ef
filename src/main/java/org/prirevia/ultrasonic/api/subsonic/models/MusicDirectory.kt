package org.prirevia.ultrasonic.api.subsonic.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A folder of the file view (getMusicDirectory): an artist's albums or an album's songs.
 */
data class MusicDirectory(
    val id: String = "",
    val parent: String? = null,
    val name: String? = null,
    @JsonProperty("child") val childList: List<MusicDirectoryChild> = emptyList()
)
