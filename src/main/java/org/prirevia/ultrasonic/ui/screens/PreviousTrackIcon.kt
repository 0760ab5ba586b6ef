/*
 * Draws the skip-previous icon. It mirrors the next-track icon, with full tint when the player
 * model says a previous item exists and a dimmed tint when it does not. It only draws and has no
 * click handling.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.prirevia.ultrasonic.model.PlayerModel

@Composable
fun PreviousTrackIcon(playerModel: PlayerModel) {
    val canPrevious = playerModel.canSeekToPrevious()
    val tint = if (canPrevious) {
        MaterialTheme.colorScheme.onPrimaryContainer
    } else {
        // The same colour at 0.38 alpha marks the disabled state, matching the next-track icon.
        MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.38f)
    }

    Icon(
        imageVector = Icons.Filled.SkipPrevious,
        contentDescription = "Previous track",
        modifier = Modifier.size(28.dp),
        tint = tint
    )
}
