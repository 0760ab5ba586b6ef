package org.prirevia.ultrasonic.service

import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.data.BoostRepository
import org.prirevia.ultrasonic.domain.MusicDirectory
import timber.log.Timber

/**
 * Fetch boosted favorites
 * Return a shuffled selection of boosted tracks
 */
private suspend fun generateBoostedFavorites(): List<MusicDirectory.Child> {
    return try {
        Timber.d("========================================")
        Timber.d("Generating 'Boosted Favorites'")

        // Resolved from the Koin root scope at each call rather than injected.
        val boostRepository: BoostRepository = GlobalContext.get().scopeRegistry.rootScope.get()

        // Get all boosted tracks
        val boostedTracks = boostRepository.getDirectBoostedTracksList()

        // An empty repository still yields an empty list here, not an error.
        Timber.d("Retrieved ${boostedTracks.size} boosted tracks")

        // Shuffle and take up to 50 tracks
        val result = boostedTracks.shuffled().take(50)

        Timber.d("Returning ${result.size} shuffled boosted tracks")
        Timber.d("========================================")

        result
    } catch (e: Exception) {
        Timber.e(e, "Error generating Boosted Favorites")
        emptyList()
    }
}
