package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import org.prirevia.ultrasonic.ui.screens.MoreScreen

/**
 * Body of the more route. Inside a NavHost destination the back-stack entry is the local
 * view-model store owner.
 */
@Composable
internal fun AnimatedContentScope.MoreContent(navController: NavController) {
    val backStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry
    val route = remember(navController) { MoreRouteContent(navController) }
    route(this, backStackEntry)
}

/**
 * Composable content for the More navigation route.
 */
internal class MoreRouteContent(
    private val navController: NavController
) {
    /**
     * Renders the more screen with navigation callbacks.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Each entry navigates to a fixed route with no arguments. The strings must match
        // destinations registered on this NavHostController, or navigate throws
        // IllegalArgumentException.
        MoreScreen(
            onMusicServersClick = {
                navController.navigate("server_management")
            },
            onPlaylistsClick = {
                navController.navigate("playlists")
            },
            onStorageClick = {
                navController.navigate("downloads")
            },
            onOfflineClick = {
                navController.navigate("offline_library")
            },
            onImportClick = {
                navController.navigate("lastfm_import")
            }
        )
    }
}
