/*
 * Immutable per-track play statistics keyed by track and server id: counters default to zero,
 * optional ids and timestamps to null.
 */
package org.prirevia.ultrasonic.data

/**
 * lastUpdated is stamped with the current time in milliseconds when constructed without it, but
 * copy() keeps the old value unless one is passed.
 */
data class TrackStats(
    val trackId: String,
    val serverId: String,
    val artistId: String? = null,
    val albumId: String? = null,
    val genre: String? = null,
    val totalPlays: Int = 0,
    val totalPlayedDuration: Int = 0,
    val avgCompletionRate: Float = 0f,
    val lastPlayed: Long? = null,
    val firstPlayed: Long? = null,
    val skipCount: Int = 0,
    val lastUpdated: Long = System.currentTimeMillis()
)
