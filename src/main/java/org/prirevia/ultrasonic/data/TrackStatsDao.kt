package org.prirevia.ultrasonic.data

/**
 * Data Access Object for track statistics
 */
interface TrackStatsDao {
    // Get stats for a specific track
    suspend fun getStatsForTrack(trackId: String): TrackStats?

    // Insert track stats
    suspend fun insert(stats: TrackStats)

    // Update existing track stats
    suspend fun update(stats: TrackStats)

    // Get most played tracks
    suspend fun getMostPlayedTracks(limit: Int): List<TrackStats>

    // Get tracks with high completion rates
    suspend fun getHighCompletionTracks(minCompletionRate: Float, limit: Int): List<TrackStats>

    // Get recently played tracks
    suspend fun getRecentlyPlayedStats(limit: Int): List<TrackStats>

    // Get tracks to rediscover
    suspend fun getRediscoveryTracks(olderThanMillis: Long, minPlays: Int, limit: Int): List<TrackStats>
}
