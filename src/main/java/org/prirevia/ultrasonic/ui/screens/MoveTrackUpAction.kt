/*
 * A click action that moves one queue track up by one slot and confirms the move with haptic
 * feedback.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import org.prirevia.ultrasonic.model.PlayerModel

internal class MoveTrackUpAction(
    private val trackIndex: Int,
    private val playerModel: PlayerModel,
    private val hapticFeedback: HapticFeedback
) : () -> Unit {
    override fun invoke() {
        // Index 0 is already at the top, so nothing moves and no feedback fires.
        if (trackIndex > 0) {
            playerModel.moveTrackInQueue(trackIndex, trackIndex - 1)
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }
}
