package org.prirevia.ultrasonic.service.lastfm

/**
 * Each default builds a fresh collection per instance. The importer adds to the collections; a
 * copy shares them with its original, so the importer gives each batch copies of its own.
 */
data class ImportStats(
    val totalScrobbles: Int = 0,
    val matched: Int = 0,
    val unmatched: Int = 0,
    val imported: Int = 0,
    val failed: Int = 0,
    val duplicates: Int = 0,
    val unmatchedArtists: MutableMap<String, Int> = mutableMapOf(),
    val unmatchedAlbums: MutableMap<String, Int> = mutableMapOf(),
    val sampleUnmatchedTracks: MutableList<String> = mutableListOf(),
    val networkIssues: Boolean = false,
    val cacheHits: Int = 0
)
