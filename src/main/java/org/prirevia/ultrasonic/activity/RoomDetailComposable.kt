package org.prirevia.ultrasonic.activity

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.ui.screens.RoomContentScreen
import timber.log.Timber

/**
 * A composable that handles the Room Detail screen
 */
class RoomDetailComposable(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    /**
     * The Room is built only from the route arguments, so no lookup happens here. A missing roomId
     * becomes an empty id and a missing name becomes "Unknown Room".
     */
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Get arguments from navigation
        val roomId = backStackEntry.arguments?.getString("roomId") ?: ""
        val roomName = backStackEntry.arguments?.getString("roomName") ?: "Unknown Room"
        
        // Build a Room from the navigation arguments only
        val room = Room(
            id = roomId,
            name = roomName
        )
        
        // Album titles are URL-encoded because they form a route path segment. The title falls
        // back to the album name, then to "Unknown". The playlist and artist callbacks path-encode
        // their values, which navigation undoes.
        RoomContentScreen(
            room = room,
            onNavigateBack = { navController.popBackStack() },
            onAlbumClick = { album ->
                Timber.d("Navigating to album tracks: ${album.title}")
                val encodedAlbumTitle = Uri.encode(album.title ?: album.name ?: "Unknown")
                navController.navigate("album_tracks/${Uri.encode(album.id)}/$encodedAlbumTitle")
            },
            onPlaylistClick = { playlist ->
                Timber.d("Navigating to playlist tracks: ${playlist.name}")
                navController.navigate("playlist_tracks/${Uri.encode(playlist.id)}/${Uri.encode(playlist.name)}")
            },
            onArtistClick = { artistId, artistName ->
                Timber.d("Navigating to artist albums: $artistName")
                navController.navigate("artist_albums/${Uri.encode(artistId)}/${Uri.encode(artistName)}")
            }
        )
    }
}
