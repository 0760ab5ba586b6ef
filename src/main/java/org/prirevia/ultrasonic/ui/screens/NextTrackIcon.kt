/*
 * Draws the skip-next icon. Its tint comes from whether the player model reports that a next item
 * exists, at full strength when it does and dimmed otherwise. No click handling is attached here.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.prirevia.ultrasonic.model.PlayerModel

@Composable
fun NextTrackIcon(playerModel: PlayerModel) {
    val canNext = playerModel.canSeekToNext()
    val tint = if (canNext) {
        MaterialTheme.colorScheme.onPrimaryContainer
    } else {
        // An alpha of 0.38 dims the same theme colour instead of switching colours, so both states
        // keep one hue.
        MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.38f)
    }

    Icon(
        imageVector = Icons.Filled.SkipNext,
        contentDescription = "Next track",
        modifier = Modifier.size(28.dp),
        tint = tint
    )
}
