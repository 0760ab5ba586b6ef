package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.util.CacheCleaner
import timber.log.Timber

internal suspend fun cleanCacheAndRecalculate(
    isLoadingCacheSize: MutableState<Boolean>,
    currentCacheUsage: MutableState<Long>
) {
    // A failure in cleaning or recalculating is logged and clears the loading flag. The previously
    // shown usage value stays as it was.
    try {
        CacheCleaner().clean()
        isLoadingCacheSize.value = true
        currentCacheUsage.value = calculateCacheUsage()
        isLoadingCacheSize.value = false
    } catch (e: Exception) {
        isLoadingCacheSize.value = false
        Timber.e(e, "Failed to clear cache")
    }
}
