package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.prirevia.ultrasonic.ui.screens.DownloadsSettingsScreen

/**
 * Composable content for the Downloads Settings navigation route.
 */
internal class DownloadsSettingsRouteContent(
    private val navController: NavHostController
) {
    /**
     * Renders the downloads settings screen with back navigation callback.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Back removes the top entry from the navigation stack, returning to whichever route
        // opened settings. The Boolean result of popBackStack is ignored.
        DownloadsSettingsScreen(
            onBackClick = {
                navController.popBackStack()
            }
        )
    }
}
