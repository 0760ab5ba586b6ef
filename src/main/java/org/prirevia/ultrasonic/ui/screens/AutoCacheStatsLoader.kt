package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.service.AutoCacheManager
import org.prirevia.ultrasonic.service.AutoCacheStats

/**
 * Loads the auto-cache statistics and, since they may have changed with them, the cached tracks.
 * The loading flag is up while the statistics load.
 */
@Suppress("FunctionName")
internal suspend fun AutoCacheStatsLoader(
    autoCacheManager: AutoCacheManager,
    activeServerProvider: ActiveServerProvider,
    isLoadingAutoCacheStats: MutableState<Boolean>,
    autoCacheStats: MutableState<AutoCacheStats?>,
    cachedTracks: MutableState<List<Track>>
) {
    isLoadingAutoCacheStats.value = true
    autoCacheStats.value = autoCacheManager.getAutoCacheStats()
    isLoadingAutoCacheStats.value = false
    cachedTracks.value = loadCachedTracks(activeServerProvider)
}
