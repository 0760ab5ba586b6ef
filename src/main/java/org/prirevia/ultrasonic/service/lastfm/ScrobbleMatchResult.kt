package org.prirevia.ultrasonic.service.lastfm

import org.prirevia.ultrasonic.api.subsonic.models.MusicDirectoryChild

/**
 * A scrobble and the library track it was matched to, if any. The timestamp is in epoch
 * milliseconds.
 */
internal data class ScrobbleMatchResult(
    val matched: Boolean,
    val trackId: String?,
    val timestamp: Long,
    val trackName: String,
    val artistName: String,
    val albumName: String?,
    val matchedTrack: MusicDirectoryChild?,
)
