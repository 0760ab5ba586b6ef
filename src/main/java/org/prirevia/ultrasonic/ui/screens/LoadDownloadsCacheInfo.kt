/*
 * Loads the downloads view's cache information one step after another: disk usage, auto-cache
 * statistics, then cached tracks for the active server. Each result goes into caller-owned state.
 * All three loading flags are raised together before any work and lowered together after the last
 * load, so each indicator stays on until the slowest step finishes.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.service.AutoCacheManager
import org.prirevia.ultrasonic.service.AutoCacheStats

internal suspend fun loadDownloadsCacheInfo(
    autoCacheManager: AutoCacheManager,
    activeServerProvider: ActiveServerProvider,
    isLoadingCacheSize: MutableState<Boolean>,
    isLoadingAutoCacheStats: MutableState<Boolean>,
    isLoadingCachedTracks: MutableState<Boolean>,
    currentCacheUsage: MutableState<Long>,
    autoCacheStats: MutableState<AutoCacheStats?>,
    cachedTracks: MutableState<List<Track>>
) {
    isLoadingCacheSize.value = true
    isLoadingAutoCacheStats.value = true
    isLoadingCachedTracks.value = true

    // Each load starts only after the previous one returns. The three loads do not run
    // concurrently.
    currentCacheUsage.value = calculateCacheUsage()
    autoCacheStats.value = autoCacheManager.getAutoCacheStats()
    cachedTracks.value = loadCachedTracks(activeServerProvider)

    isLoadingCacheSize.value = false
    isLoadingAutoCacheStats.value = false
    isLoadingCachedTracks.value = false
}
