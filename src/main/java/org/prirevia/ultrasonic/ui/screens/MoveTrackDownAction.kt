/*
 * A click action that moves one queue track down by one slot and confirms the move with haptic
 * feedback.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel

internal class MoveTrackDownAction(
    private val trackIndex: Int,
    private val playerModel: PlayerModel,
    private val hapticFeedback: HapticFeedback,
    private val playlist: State<List<Track>>
) : () -> Unit {
    override fun invoke() {
        // The playlist size is read when the action runs, so the last track stays put; for
        // example, size 5 allows moves from indices 0 to 3.
        if (trackIndex < playlist.value.size - 1) {
            playerModel.moveTrackInQueue(trackIndex, trackIndex + 1)
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }
}
