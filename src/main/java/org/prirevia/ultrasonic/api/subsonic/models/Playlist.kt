package org.prirevia.ultrasonic.api.subsonic.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A playlist. getPlaylist and createPlaylist fill entriesList; getPlaylists does not.
 * The dates are kept as the server sends them (ISO-8601).
 */
data class Playlist(
    val id: String = "",
    val name: String? = null,
    val owner: String? = null,
    val comment: String? = null,
    @JsonProperty("public") val public: Boolean? = null,
    val songCount: Int? = null,
    /** Length in seconds */
    val duration: Int? = null,
    val created: String? = null,
    val changed: String? = null,
    val coverArt: String? = null,
    @JsonProperty("entry") val entriesList: List<MusicDirectoryChild> = emptyList()
)
