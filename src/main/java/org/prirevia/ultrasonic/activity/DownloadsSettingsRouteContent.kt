package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import org.prirevia.ultrasonic.ui.screens.DownloadsSettingsScreen

/**
 * Body of the downloads route. Inside a NavHost destination the back-stack entry is the local
 * view-model store owner.
 */
@Composable
internal fun AnimatedContentScope.DownloadsContent(navController: NavController) {
    val backStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry
    val route = remember(navController) { DownloadsSettingsRouteContent(navController) }
    route(this, backStackEntry)
}

/**
 * Composable content for the Downloads Settings navigation route.
 */
internal class DownloadsSettingsRouteContent(
    private val navController: NavController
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
