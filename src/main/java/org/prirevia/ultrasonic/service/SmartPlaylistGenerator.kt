package org.prirevia.ultrasonic.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.PlayEventDao
import org.prirevia.ultrasonic.data.TrackStatsDao
import timber.log.Timber

class SmartPlaylistGenerator : KoinComponent {

    companion object

    private val activeServerProvider: ActiveServerProvider by inject()
    private val playEventDao: PlayEventDao by inject()
    private val trackStatsDao: TrackStatsDao by inject()
    private val contextEngine = ListeningContextEngine()
    private val scorer = TrackScorer()

    /**
     * Generate "Right Now" playlist from the most played tracks,
     * falling back to random library tracks
     */
    suspend fun generateRightNow(
        includeSlowCooked: Boolean = true
    ): List<MediaLibraryItem> =
        withContext(Dispatchers.IO) {
            // Any exception falls back to random library tracks instead of reaching the caller.
            try {
                Timber.d("Right Now: Starting playlist generation")

                // Get most played tracks as candidates
                val mostPlayed = trackStatsDao.getMostPlayedTracks(50)

                Timber.d("Right Now: Found ${mostPlayed.size} most played tracks in database")

                if (mostPlayed.isEmpty()) {
                    Timber.w("Right Now: No track stats in database, using random albums")
                    return@withContext getRandomTracksFromLibrary(25)
                }

                // Only the first 25 of up to 50 candidates are resolved into tracks. The rest are
                // fetched but not used.
                val trackIds = mostPlayed.map { it.trackId }.take(25)
                Timber.d("Right Now: Selected ${trackIds.size} track IDs")

                // Get full track objects
                val tracks = getTracksFromIds(trackIds)

                Timber.d("Right Now: Retrieved ${tracks.size} actual track objects from ${trackIds.size} IDs")

                // If no IDs resolve to tracks, the result is random library tracks instead of an
                // empty list.
                if (tracks.isNotEmpty()) {
                    Timber.d("Right Now: Returning ${tracks.size} tracks")
                    // Shuffling changes the order on each call. take(25) keeps the 25-track limit
                    // even if more tracks come back.
                    tracks.shuffled().take(25)
                } else {
                    Timber.w("Right Now: getTracksFromIds returned empty, using random albums fallback")
                    getRandomTracksFromLibrary(25)
                }
            } catch (e: Exception) {
                Timber.e(e, "Error generating Right Now playlist")
                getRandomTracksFromLibrary(25)
            }
        }

}
