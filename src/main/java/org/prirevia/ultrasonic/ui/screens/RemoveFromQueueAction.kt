/*
 * A click action that removes one track from the queue and confirms the removal with haptic
 * feedback.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel

internal class RemoveFromQueueAction(
    private val playerModel: PlayerModel,
    private val track: Track,
    private val hapticFeedback: HapticFeedback
) : () -> Unit {
    override fun invoke() {
        // The index is looked up when the action runs, not stored; a negative result skips both
        // the removal and the feedback.
        val trackIndex = playerModel.getTrackIndex(track)
        if (trackIndex >= 0) {
            playerModel.removeFromQueue(trackIndex)
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }
}
