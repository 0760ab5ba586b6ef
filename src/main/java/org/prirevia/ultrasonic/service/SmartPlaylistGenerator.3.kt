package org.prirevia.ultrasonic.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.prirevia.ultrasonic.domain.Track
import timber.log.Timber

// Builds the boost, time machine and hidden treasures playlists from play and track statistics.
class SmartPlaylistGenerator : KoinComponent {

    companion object {
        private const val BOOST_PLAYLIST_SIZE = 50
        private const val TIME_MACHINE_PLAYLIST_SIZE = 25
        private const val TIME_MACHINE_MIN_ERA_TRACKS = 5 // Minimum tracks per era
        private const val HIDDEN_TREASURES_SIZE = 25
    }

    /**
     * Returns up to 50 tracks played at hour 8 during the last 30 days,
     * ordered by how often they were played.
     */
    private suspend fun getBoostTracks(): List<Track> {
        // 30 days is 2,592,000,000 ms. The Long literal keeps the product from overflowing Int.
        val cutoff = System.currentTimeMillis() - (30L * 24 * 60 * 60 * 1000) // 30 days ago

        // Query play_events for the plays at hour 8
        val playEventDao = getPlayEventDao()
        val topTrackIds = playEventDao.getPlaysForHour(8, cutoff)

        // Group by trackId, take top 50
        val trackFreq = topTrackIds.groupBy { it.trackId }
            .entries
            .sortedByDescending { it.value.size }
            .take(BOOST_PLAYLIST_SIZE)
            .map { it.key }

        // Convert to Track objects
        return getTracksFromIds(trackFreq)
    }

    /**
     * Generates a Time Machine playlist using temporal clustering of listening patterns.
     * Groups tracks by the two-month window in which they were first played
     * and creates a randomized playlist from one of these "eras".
     *
     * @param refresh Unused
     * @return List of tracks from a consistent listening era
     */
    suspend fun generateTimeMachine(
        @Suppress("UNUSED_PARAMETER") refresh: Boolean
    ): List<Track> = withContext(Dispatchers.IO) {
        try {
            // Get tracks with first_played timestamps from track_stats
            // This gives us the progression of listening over time
            val trackStatsDao = getTrackStatsDao()
            val topTracks = trackStatsDao.getMostPlayedTracks(500) // Get broader pool

            // Cluster tracks by 2-month windows for temporal periods
            // Uses in-memory grouping on 500-track pool
            val quarters = topTracks
                .filter { it.firstPlayed != null }
                .groupBy { track ->
                    val time = track.firstPlayed!!
                    // Buckets are fixed 60-day spans counted from the epoch (5,184,000,000 ms),
                    // not calendar months. Two first plays 61 days apart always land in different
                    // buckets, and so can two plays a day apart that straddle a boundary.
                    time / (60L * 24 * 60 * 60 * 1000) // 2-month windows
                }
                .filter { it.value.size >= TIME_MACHINE_MIN_ERA_TRACKS }

            // This is null when no window reaches TIME_MACHINE_MIN_ERA_TRACKS. Otherwise each call
            // may pick a different window.
            val selectedQuarter = quarters.entries.randomOrNull()

            val selectedTracks = if (selectedQuarter != null) {
                val (_, tracksInQuarter) = selectedQuarter

                // Take most-played tracks from this window + some rarely-heard tracks
                val topTracksInQuarter = tracksInQuarter
                    .sortedByDescending { it.totalPlays }
                    .take((tracksInQuarter.size * 0.7f).toInt().coerceAtMost(18))

                // The top slice is 70% of the window rounded down and capped at 18, so 5 tracks
                // give 3 and 30 give 18. With at most 7 rarities, the mix holds at most 25 ids.
                val rareTracksInQuarter = tracksInQuarter
                    .filter { it.totalPlays <= 5 } // Tracks with few plays
                    .shuffled()
                    .take(7) // Add some rarities

                // A track with 5 or fewer plays can be in both lists, so its id can appear twice
                // here.
                val mixedTrackIds = (topTracksInQuarter + rareTracksInQuarter)
                    .map { it.trackId }

                getTracksFromIds(mixedTrackIds)
            } else {
                emptyList()
            }

            // Fallback: Use rediscovery tracks if not enough from window-based selection
            val finalTracks = if (selectedTracks.size < 10) {
                Timber.d(
                    "Time Machine: Not enough tracks from temporal clustering, " +
                        "using rediscovery fallback"
                )
                // 90 days is 7,776,000,000 ms before now.
                val ninetyDaysAgo = System.currentTimeMillis() - (90L * 24 * 60 * 60 * 1000)
                val rediscoveryTracks = trackStatsDao.getRediscoveryTracks(
                    ninetyDaysAgo,
                    2,
                    50
                )
                // Ids already present are dropped so the fallback only adds tracks.
                val rediscoveryTrackIds = rediscoveryTracks.map { it.trackId }
                    .filter { it !in selectedTracks.map { t -> t.id } }
                val rediscoveryTrackObjects = getTracksFromIds(rediscoveryTrackIds)
                selectedTracks + rediscoveryTrackObjects
            } else {
                selectedTracks
            }

            // With 10 or more tracks the list is capped at 25. Below that it is topped up from the
            // 50 most played, minus the ones already present.
            val result = if (finalTracks.size >= 10) {
                finalTracks.take(25)
            } else {
                // Triple fallback: Use most-played tracks
                Timber.d("Time Machine: Still not enough tracks, adding most played")
                val topPlayed = trackStatsDao.getMostPlayedTracks(50)
                val topPlayedTrackIds = topPlayed.map { it.trackId }
                    .filter { it !in finalTracks.map { t -> t.id } }
                val topPlayedTrackObjects = getTracksFromIds(topPlayedTrackIds)
                (finalTracks + topPlayedTrackObjects).take(25)
            }

            // Final fallback: Use random tracks from the library
            if (result.isEmpty()) {
                // This is reached only when every database step produced no tracks.
                Timber.w(
                    "Time Machine: No tracks found via database, using random albums fallback"
                )
                return@withContext getRandomTracksFromLibrary(TIME_MACHINE_PLAYLIST_SIZE)
            }

            result
        } catch (e: Exception) {
            // Any exception from the queries or conversion ends in the random fallback rather than
            // an error to the caller.
            Timber.e(e, "Error generating Time Machine playlist")
            // Try random fallback on error
            getRandomTracksFromLibrary(TIME_MACHINE_PLAYLIST_SIZE)
        }
    }

    /**
     * Hidden Treasures playlist - 25 random tracks out of the 50 with the fewest total plays
     */
    suspend fun generateHiddenTreasures(refresh: Boolean): List<Track> = withContext(
        Dispatchers.IO
    ) {
        try {
            // Get least played tracks from track_stats
            Timber.d("Hidden Treasures: Starting playlist generation")
            val trackStatsDao = getTrackStatsDao()
            // The pool is the 200 returned by getMostPlayedTracks. The 50 least played are
            // therefore the least played within that pool, not within the whole library.
            val allTracks = trackStatsDao.getMostPlayedTracks(200) // Get broader pool
            Timber.d("Hidden Treasures: Found ${allTracks.size} total tracks in database")

            // If no track_stats exist, use random tracks as fallback for discovery
            if (allTracks.isEmpty()) {
                Timber.w("Hidden Treasures: No track stats in database, using random albums")
                return@withContext getRandomTracksFromLibrary(HIDDEN_TREASURES_SIZE)
            }

            // Sort by total_plays ascending, take 50 and pick 25 of them at random
            val leastPlayedTrackIds = allTracks
                .sortedBy { it.totalPlays }
                .take(50)
                .shuffled()
                .take(HIDDEN_TREASURES_SIZE)
                .map { it.trackId }

            Timber.d("Hidden Treasures: Selected ${leastPlayedTrackIds.size} track IDs (least played)")

            val tracks = getTracksFromIds(leastPlayedTrackIds)
            Timber.d(
                "Hidden Treasures: Retrieved ${tracks.size} actual track objects from ${leastPlayedTrackIds.size} IDs"
            )

            // If getTracksFromIds returns empty, fall back to random tracks
            if (tracks.isNotEmpty()) {
                Timber.d("Hidden Treasures: Returning ${tracks.size} tracks")
                tracks
            } else {
                Timber.w(
                    "Hidden Treasures: getTracksFromIds returned empty, using random albums fallback"
                )
                getRandomTracksFromLibrary(HIDDEN_TREASURES_SIZE)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error generating Hidden Treasures playlist")
            // Fallback to random tracks on error
            getRandomTracksFromLibrary(HIDDEN_TREASURES_SIZE)
        }
    }

}
