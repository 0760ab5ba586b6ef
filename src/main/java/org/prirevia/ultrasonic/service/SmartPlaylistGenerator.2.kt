package org.prirevia.ultrasonic.service

import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.prirevia.ultrasonic.domain.Track
import timber.log.Timber

/**
 * Builds track lists for smart playlists from stored play statistics, with random library tracks
 * as the fallback.
 */
class SmartPlaylistGenerator : KoinComponent {

    /**
     * ENERGY LEVEL
     *
     * Detects the energy level for the current time and builds a playlist from it:
     * - Chill: recently played tracks with a high completion rate
     * - Focus: tracks with a high completion rate
     * - Boost: tracks from getBoostTracks()
     * When too few tracks are found, the other energy levels and the most played
     * tracks fill the list up; random library tracks are the last resort.
     */
    suspend fun generateEnergyLevel(
        activeYearRange: Boolean
    ): List<Track> = withContext(Dispatchers.IO) {
        // Any exception while building the list falls back to 25 random library tracks, so callers
        // never receive an error.
        try {
            val now = LocalDateTime.now()
            val context = evaluateCurrentContext(now)

            // Get tracks based on detected energy level
            val primaryTracks = when (context.detectedEnergy) {
                EnergyLevel.CHILL -> getChillTracks()
                EnergyLevel.FOCUS -> getFocusTracks()
                EnergyLevel.BOOST -> getBoostTracks()
            }

            var filteredTracks = primaryTracks

            // Below 15 tracks, other energy levels top the list up to 25. From 15 to 24 tracks,
            // the list is used as it is.
            if (primaryTracks.size < 15) {
                Timber.d("Energy Level: Not enough tracks for ${context.detectedEnergy}, trying other energy levels")
                val otherTracks = when (context.detectedEnergy) {
                    EnergyLevel.CHILL -> getFocusTracks() + getBoostTracks()
                    EnergyLevel.FOCUS -> getChillTracks() + getBoostTracks()
                    EnergyLevel.BOOST -> getFocusTracks() + getChillTracks()
                }
                // For example, 8 primary tracks take the first 17 of the other levels' tracks.
                filteredTracks = primaryTracks + otherTracks.take(25 - primaryTracks.size)
            }

            // Most played tracks are added only when the first top-up still left fewer than 10
            // tracks. Ids already in the list are skipped.
            if (filteredTracks.size < 10) {
                Timber.d("Energy Level: Still not enough tracks, adding most played")
                val mostPlayed = getTrackStatsDao().getMostPlayedTracks(50)
                val trackIds = filteredTracks.map { it.id }
                val additionalIds = mostPlayed
                    .filter { it.trackId !in trackIds }
                    .map { it.trackId }
                val additionalTracks = getTracksFromIds(additionalIds)
                filteredTracks = filteredTracks + additionalTracks.take(25 - filteredTracks.size)
            }

            // Fallback if everything else fails (e.g., no tracks with history at all)
            if (filteredTracks.isEmpty()) {
                Timber.w("Energy Level: No tracks found via database, using random albums fallback")
                return@withContext getRandomTracksFromLibrary(25)
            }

            // With 40 tracks, the first 30 count as recent and the other 10 as favorites. Both
            // sets are then shuffled together and cut to 25.
            val finalTracks = if (filteredTracks.size >= 20) {
                val recentCount = (filteredTracks.size * 0.75f).toInt()
                val favoriteCount = filteredTracks.size - recentCount
                val recent = filteredTracks.take(recentCount)
                val favorites = filteredTracks.drop(recentCount).shuffled().take(favoriteCount)
                (recent + favorites).shuffled().take(25)
            } else {
                filteredTracks.shuffled().take(25)
            }

            finalTracks
        } catch (e: Exception) {
            Timber.e(e, "Error generating Energy Level playlist")
            // Fallback to random on error
            return@withContext getRandomTracksFromLibrary(25)
        }
    }

    // --- Helper functions for Energy Level ---

    private suspend fun getChillTracks(): List<Track> {
        // Recently played tracks with a high completion rate
        val stats = getTrackStatsDao().getRecentlyPlayedStats(100)
            .filter { it.avgCompletionRate > 0.6f }
            .map { it.trackId }
        // Capped at 50 tracks.
        return getTracksFromIds(stats).take(50)
    }

    private suspend fun getFocusTracks(): List<Track> {
        // Tracks with a high completion rate
        val stats = getTrackStatsDao().getHighCompletionTracks(0.5f, 100)
            .map { it.trackId }
        return getTracksFromIds(stats).take(50)
    }
}
