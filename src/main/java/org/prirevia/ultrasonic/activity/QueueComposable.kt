/*
 * Shows the play queue for the queue route, falling back to a placeholder with a back action when
 * no PlayerModel is available.
 */
package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.ui.screens.QueueScreen

/**
 * A composable that handles the Queue screen
 */
class QueueComposable(
    private val playerModel: PlayerModel?,
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // If playerModel is null, the elvis composes PlaceholderScreen and returns from invoke
        // with its Unit result, so QueueScreen is never composed.
        QueueScreen(
            playerModel = playerModel ?: return PlaceholderScreen(
                title = "Queue Unavailable",
                description = "Music player is not available\nPlease try again",
                onNavigateBack = { navController.popBackStack() }
            ),
            onBackClick = { navController.popBackStack() }
        )
    }
}
