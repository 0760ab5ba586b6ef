package org.prirevia.ultrasonic.service.lastfm

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One scrobble of a Last.fm export: an entry of the "track" array of a user.getRecentTracks page.
 * Artist and album carry their names under "#text", and "date"."uts" is the scrobble time in epoch
 * seconds. A now-playing entry has no date; it is no scrobble, so reading it fails.
 */
internal class LastFmTrack(
    @JsonProperty("artist") private val artistText: LastFmText,
    @JsonProperty("name") val trackTitle: String,
    @JsonProperty("album") private val albumText: LastFmText? = null,
    @JsonProperty("date") private val date: LastFmDate,
) {
    val artist: String get() = artistText.text

    /** Null when the scrobble names no album */
    val albumTitle: String? get() = albumText?.text?.ifEmpty { null }

    /** The scrobble time in epoch milliseconds */
    val timestamp: Long get() = date.uts * 1000
}

/** A name as Last.fm nests it: {"mbid": …, "#text": "name"} */
internal class LastFmText(@JsonProperty("#text") val text: String = "")

/** When a scrobble was made: {"uts": "epoch seconds", "#text": "readable date"} */
internal class LastFmDate(val uts: Long)
