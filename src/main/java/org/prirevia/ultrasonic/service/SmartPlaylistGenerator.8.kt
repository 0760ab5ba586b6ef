package org.prirevia.ultrasonic.service

import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import timber.log.Timber

class SmartPlaylistGenerator : KoinComponent {

    /**
     * "Forgotten Gems" - Tracks with high completion rate that haven't been played recently
     * Logic: High quality tracks you loved but forgot about
     *        - Not played in last 60 days
     *        - Completion rate at least 85%
     *        - Was played at least 5 times before
     */
    suspend fun generateForgottenGems(): List<Track> = withContext(Dispatchers.IO) {
        try {
            Timber.d("Generating 'Forgotten Gems'")

            // 60L forces Long arithmetic: 60 days is 5,184,000,000 ms, which would overflow Int.
            // Of the 100 best by completion, a random 50 are picked on each run.
            val sixtyDaysAgo = System.currentTimeMillis() - (60L * 24 * 60 * 60 * 1000)

            // Get tracks with high play count but not played recently
            val forgottenTracks = trackStatsDao.getRediscoveryTracks(
                sixtyDaysAgo,
                5,
                200
            ).filter { it.avgCompletionRate >= 0.85f }
                .sortedByDescending { it.avgCompletionRate } // Sort by quality
                .take(100) // Get top 100 quality tracks
                .shuffled() // Randomize for variety
                .take(50) // Take 50

            val tracks = getTracksFromIds(forgottenTracks.map { it.trackId })
            Timber.d("Generated ${tracks.size} forgotten gems")

            tracks
        } catch (e: Exception) {
            Timber.e(e, "Error generating Forgotten Gems")
            emptyList()
        }
    }

    /**
     * "Your Weekly Mix" - Smart mix based on listening patterns
     * Logic: Combination of:
     *        - Recent favorites (last 2 weeks)
     *        - Time-of-day matched tracks
     *        - Discovery albums with few plays
     */
    suspend fun generateWeeklyMix(): List<Album> = withContext(Dispatchers.IO) {
        // Any failure, including one from a DAO call, yields an empty mix instead of propagating.
        try {
            Timber.d("Generating 'Your Weekly Mix' playlist")

            // 14 days = 1,209,600,000 ms; the same cutoff bounds both recent favorites and the
            // hour-matched plays.
            val twoWeeksAgo = System.currentTimeMillis() - (14L * 24 * 60 * 60 * 1000)

            // Part 1: Recent favorites
            val recentFavorites = getAlbumsFromTrackStats(
                trackStatsDao.getRecentlyPlayedStats(200)
                    .filter { it.lastPlayed?.let { last -> last >= twoWeeksAgo } == true }
                    .filter { it.avgCompletionRate > 0.6f }
            ).sortedByDescending { it.score }.take(12).map { it.album }

            // Part 2: Time-of-day matched tracks
            val currentHour = LocalDateTime.now().hour
            // Hour is 0..23 in the device's default time zone, so results shift with the time the
            // mix is built.
            val timeMatchedPlays = playEventDao.getPlaysForHour(
                currentHour,
                twoWeeksAgo
            )

            // Keeps only most-played tracks that also had a play at this hour, and skips albums
            // already chosen as favorites so the parts don't repeat.
            val timeMatchedTracks = trackStatsDao.getMostPlayedTracks(200)
                .filter { stat ->
                    timeMatchedPlays.any { it.trackId == stat.trackId }
                }
                .filter { stat ->
                    // Exclude albums already in recentFavorites
                    recentFavorites.none { album ->
                        album.id == stat.albumId
                    }
                }

            val timeMatch = getAlbumsFromTrackStats(timeMatchedTracks)
                .sortedByDescending { it.score }
                .take(7)
                .map { it.album }

            // Part 3: Discovery tracks - less played
            val discoveryTracks = trackStatsDao.getMostPlayedTracks(300)
                .filter { it.totalPlays in 1..3 } // Not overplayed
                .filter { stat ->
                    // Not in recent favorites or time match
                    recentFavorites.none { album -> album.id == stat.albumId } &&
                        timeMatch.none { album -> album.id == stat.albumId }
                }

            val discovery = getAlbumsFromTrackStats(discoveryTracks)
                .sortedByDescending { it.score }
                .shuffled()
                .take(5)
                .map { it.album }

            // Combine and drop duplicate albums
            val mix = (recentFavorites + timeMatch + discovery)
                .distinctBy { it.id }
                .take(25) // Total 25 albums in mix

            // The parts give at most 12 + 7 + 5 = 24 albums, so the cap of 25 never trims;
            // distinctBy keeps the first copy, so earlier parts win.
            Timber.d("Generated ${mix.size} albums for 'Your Weekly Mix' (${recentFavorites.size} recent, ${timeMatch.size} time-matched, ${discovery.size} discovery)")

            mix
        } catch (e: Exception) {
            Timber.e(e, "Error generating 'Your Weekly Mix'")
            emptyList()
        }
    }

    /**
     * Per-album aggregate; each part of the mix ranks albums by score.
     */
    private data class AlbumScore(
        val albumId: String,
        val album: Album,
        val score: Float,
        val playCount: Int,
        val avgCompletion: Float,
        val lastPlayed: Long?
    )

    companion object
}
