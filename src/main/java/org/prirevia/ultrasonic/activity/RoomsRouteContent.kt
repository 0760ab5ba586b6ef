package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import timber.log.Timber

/**
 * Composable content for the Rooms navigation route.
 */
internal class RoomsRouteContent(
    private val navController: NavHostController
) {
    /**
     * Renders the rooms screen with navigation callbacks.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Route shapes are "room_content/{id}/{name}", "album_tracks/{id}/{encodedName}",
        // "playlist_tracks/{id}/{name}" and "artist_albums/{id}/{name}". A null room name becomes
        // "Unknown Room". Only the album name is URL-encoded, after falling back from title to
        // name to "Unknown".
        org.prirevia.ultrasonic.ui.screens.RoomsScreen(
            onRoomClick = { room ->
                Timber.d("Navigating to room content: ${room.getName()}")
                navController.navigate("room_content/${room.getId()}/${room.getName() ?: "Unknown Room"}")
            },
            onAlbumClick = { album ->
                Timber.d("Navigating to album tracks: ${album.getTitle()}")
                // URL-encode the album name to handle special characters
                val albumName = album.getTitle() ?: album.getName() ?: "Unknown"
                val encodedName = java.net.URLEncoder.encode(
                    albumName,
                    java.nio.charset.StandardCharsets.UTF_8.toString()
                )
                navController.navigate("album_tracks/${album.getId()}/$encodedName")
            },
            onPlaylistClick = { playlist ->
                Timber.d("Navigating to playlist tracks: ${playlist.getName()}")
                val playlistId = playlist.getId()
                val playlistName = playlist.getName()
                navController.navigate("playlist_tracks/$playlistId/$playlistName")
            },
            onArtistClick = { artistId, artistName ->
                Timber.d("Navigating to artist albums: $artistName")
                // Navigate to album list for the artist
                navController.navigate("artist_albums/$artistId/$artistName")
            }
        )
    }
}
