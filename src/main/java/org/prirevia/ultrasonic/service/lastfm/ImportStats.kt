package org.prirevia.ultrasonic.service.lastfm

/**
 * Each default builds a fresh collection per instance, exposed only through read-only Map and List
 * types.
 */
data class ImportStats(
    val totalScrobbles: Int = 0,
    val matched: Int = 0,
    val unmatched: Int = 0,
    val imported: Int = 0,
    val failed: Int = 0,
    val duplicates: Int = 0,
    val unmatchedArtists: Map<String, Int> = mutableMapOf(),
    val unmatchedAlbums: Map<String, Int> = mutableMapOf(),
    val sampleUnmatchedTracks: List<String> = mutableListOf(),
    val networkIssues: Boolean = false,
    val cacheHits: Int = 0
)
