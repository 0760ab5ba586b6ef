/*
 * Refreshes playlists through the model while isLoading is true; the fetched result is discarded
 * and failures are only logged.
 */
package org.prirevia.ultrasonic.ui.components

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.model.PlaylistModel
import timber.log.Timber

internal suspend fun loadPlaylists(model: PlaylistModel, isLoading: MutableState<Boolean>) {
    try {
        isLoading.value = true
        model.getPlaylists(false)
    } catch (e: Exception) {
        Timber.e(e, "Failed to load playlists")
    } finally {
        // Runs after success, failure and cancellation alike.
        isLoading.value = false
    }
}
