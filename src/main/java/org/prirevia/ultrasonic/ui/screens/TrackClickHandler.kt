/*
 * A click handler for a queue row whose effect depends on the shared edit-mode flag and the shared
 * set of selected track keys.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel
import timber.log.Timber

/**
 * Toggles the track's selection in edit mode, otherwise logs the clicked track.
 */
internal class TrackClickHandler(
    private val isSelected: Boolean,
    private val trackKey: String,
    private val playerModel: PlayerModel,
    private val track: Track,
    private val isEditMode: MutableState<Boolean>,
    private val selectedTracks: MutableState<Set<String>>
) : () -> Unit {

    override fun invoke() {
        if (isEditMode.value) {
            // isSelected is fixed when the handler is built, so it has to agree with the set's
            // current contents; the set is replaced rather than mutated, so observers of the state
            // see a new value.
            selectedTracks.value = if (isSelected) {
                selectedTracks.value - trackKey
            } else {
                selectedTracks.value + trackKey
            }
        } else {
            // Outside edit mode, only a track that is found (index >= 0) gets logged; nothing in
            // the queue changes.
            val trackIndex = playerModel.getTrackIndex(track)
            if (trackIndex >= 0) {
                Timber.d("Track clicked: ${track.title} at index $trackIndex")
            }
        }
    }
}
