package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import org.prirevia.ultrasonic.ui.screens.BoostedTracksScreen
import org.prirevia.ultrasonic.ui.screens.LastFmImportScreen

/**
 * This class serves as a container for **singleton Composable lambda expressions**
 * that are used in the [ComposeMainActivity].
 *
 * The lambdas capture nothing, so the Compose Compiler keeps a single instance of each
 * that is **stable and reused across recompositions**.
 */
public object ComposableSingletons {
    /**
     * Its signature matches the content lambda of Navigation Compose's composable(). The back
     * stack entry is ignored, so no route arguments reach LastFmImportScreen.
     */
    internal val lastFmImportContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { _: NavBackStackEntry ->
            LastFmImportScreen()
        }

    // Drag handle shown at the top of a bottom sheet
    internal val dragHandle: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .padding(
                    vertical = 8.dp
                )
                .width(32.dp)
                .height(4.dp)
                .background(
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f),
                    shape = RoundedCornerShape(2.dp)
                )
        )
    }

    /**
     * Like lastFmImportContent, this ignores the back stack entry, so BoostedTracksScreen always
     * opens with no arguments.
     */
    internal val boostedTracksContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { _: NavBackStackEntry ->
            BoostedTracksScreen()
        }

    /**
     * The content description lets accessibility services announce this icon, which has no visible
     * label.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }
}
