/*
 * Requests 50 random tracks from the model while a loading flag is raised, logging any exception
 * instead of rethrowing it.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.model.TrackCollectionModel
import timber.log.Timber

internal suspend fun loadRandomSongs(
    trackCollectionModel: TrackCollectionModel,
    isLoading: MutableState<Boolean>,
) {
    isLoading.value = true
    try {
        trackCollectionModel.getRandom(50, false)
    } catch (e: Exception) {
        Timber.e(e, "Failed to load random songs")
    } finally {
        // Runs on success or failure, so the flag never stays raised.
        isLoading.value = false
    }
}
