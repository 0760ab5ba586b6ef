package org.prirevia.ultrasonic.activity

import android.net.Uri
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
        // "Unknown Room". The album name is URL-encoded (AlbumTracksRoute decodes it), after falling
        // back from title to name to "Unknown"; the other ids and names are path-encoded, which
        // navigation undoes.
        org.prirevia.ultrasonic.ui.screens.RoomsScreen(
            onRoomClick = { room ->
                Timber.d("Navigating to room content: ${room.name}")
                navController.navigate("room_content/${Uri.encode(room.id)}/${Uri.encode(room.name ?: "Unknown Room")}")
            },
            onAlbumClick = { album ->
                Timber.d("Navigating to album tracks: ${album.title}")
                // URL-encode the album name to handle special characters
                val albumName = album.title ?: album.name ?: "Unknown"
                val encodedName = Uri.encode(albumName)
                navController.navigate("album_tracks/${Uri.encode(album.id)}/$encodedName")
            },
            onPlaylistClick = { playlist ->
                Timber.d("Navigating to playlist tracks: ${playlist.name}")
                val playlistId = Uri.encode(playlist.id)
                val playlistName = Uri.encode(playlist.name)
                navController.navigate("playlist_tracks/$playlistId/$playlistName")
            },
            onArtistClick = { artistId, artistName ->
                Timber.d("Navigating to artist albums: $artistName")
                // Navigate to album list for the artist
                navController.navigate("artist_albums/${Uri.encode(artistId)}/${Uri.encode(artistName)}")
            }
        )
    }
}
