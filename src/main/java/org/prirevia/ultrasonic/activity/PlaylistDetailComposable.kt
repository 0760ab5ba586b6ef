/*
 * Builds the detail screen for one dynamic playlist from a navigation back-stack entry. It decodes
 * the playlist id, title and optional year from the route arguments. It then reads that playlist's
 * tracks from the shared DynamicPlaylistsViewModel map, and asks the view model to refresh when
 * one of the four built-in playlists has no tracks yet. A fixed header descriptor is picked for
 * the built-in ids, and everything is handed to PlaylistDetailScreen with callbacks that push
 * album or artist routes or pop the back stack.
 */
package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.QueueMusic
import androidx.compose.material.icons.filled.Waves
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import java.nio.charset.StandardCharsets
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.model.DynamicPlaylistsViewModel
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.service.MediaPlayerManager
import org.prirevia.ultrasonic.ui.screens.PlaylistInfo
import timber.log.Timber

/**
 * Implements the composable function type that a navigation destination takes, so an instance can
 * be passed directly as route content. playerModel is nullable in the constructor but must be set
 * by the time invoke runs.
 */
class PlaylistDetailComposable(
    private val playerModel: PlayerModel?,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val encodedPlaylistId = backStackEntry.arguments?.getString("playlistId") ?: ""
        // URLDecoder also turns '+' into a space and throws IllegalArgumentException on a
        // malformed percent escape. A missing argument decodes to the empty string, which matches
        // no built-in id and so lands in the generic branch below.
        val playlistId = java.net.URLDecoder.decode(encodedPlaylistId, StandardCharsets.UTF_8.toString())
        val encodedPlaylistTitle = backStackEntry.arguments?.getString("playlistTitle") ?: "Unknown Playlist"
        val playlistTitle = java.net.URLDecoder.decode(encodedPlaylistTitle, StandardCharsets.UTF_8.toString())
        // An absent, empty or non-numeric year gives null: "2019" yields 2019, while "" or "abc"
        // yields null.
        val year = backStackEntry.arguments?.getString("year")?.takeIf { it.isNotEmpty() }?.toIntOrNull()

        // Shared instances from the root Koin scope
        val viewModel: DynamicPlaylistsViewModel = GlobalContext.get().get()
        val mediaPlayerManager: MediaPlayerManager = GlobalContext.get().get()
        
        // Debug ViewModel instance
        Timber.d("PlaylistDetail: Using ViewModel: ${viewModel.hashCode()}")

        // collectAsState subscribes to the view model's map, so this composable recomposes
        // whenever the map emits. A playlist id not yet in the map yields an empty track list
        // rather than null.
        val dynamicPlaylistsState = viewModel.dynamicPlaylists.collectAsState()
        val tracks = dynamicPlaylistsState.value[playlistId] ?: emptyList()

        Timber.d("PlaylistDetail: playlistId=$playlistId, year=$year")
        Timber.d("PlaylistDetail: Available playlists: ${dynamicPlaylistsState.value.keys}")
        Timber.d("PlaylistDetail: Tracks for ${playlistId}: ${tracks.size}")

        // Trigger playlist update when screen loads
        LaunchedEffect(playlistId) {
            // Keyed on playlistId, the effect runs once when the screen enters composition and
            // runs again only if the id changes. For the four built-in ids it checks the current
            // map and calls refreshPlaylists only when that id's list is missing or empty. Any
            // other id never triggers a refresh.
            when (playlistId) {
                "year_rewind" -> {
                    if (dynamicPlaylistsState.value[playlistId].isNullOrEmpty()) {
                        Timber.d("PlaylistDetail: Year Rewind empty, forcing refresh")
                        viewModel.refreshPlaylists()
                    }
                }
                "right_now" -> {
                    if (dynamicPlaylistsState.value[playlistId].isNullOrEmpty()) {
                        Timber.d("PlaylistDetail: Right Now empty, forcing refresh")
                        viewModel.refreshPlaylists()
                    }
                }
                "time_machine" -> {
                    if (dynamicPlaylistsState.value[playlistId].isNullOrEmpty()) {
                        Timber.d("PlaylistDetail: Time Machine empty, forcing refresh")
                        viewModel.refreshPlaylists()
                    }
                }
                "flow_state" -> {
                    if (dynamicPlaylistsState.value[playlistId].isNullOrEmpty()) {
                        Timber.d("PlaylistDetail: Flow State empty, forcing refresh")
                        viewModel.refreshPlaylists()
                    }
                }
            }
        }

        // Built-in ids get a fixed title, icon, description and colour and ignore the navigation
        // title. Any other id keeps its decoded title, with a generic queue icon and a "Smart
        // playlist" description.
        val playlistInfo = when (playlistId) {
            "year_rewind" -> PlaylistInfo(
                id = "year_rewind",
                title = "Year Rewind",
                icon = Icons.Default.CalendarMonth,
                description = "Time capsule from the past",
                color = Color(0xFFE91E63)
            )
            "right_now" -> PlaylistInfo(
                id = "right_now",
                title = "Right Now",
                icon = Icons.Default.WbSunny,
                description = "Perfect for this moment",
                color = Color(0xFFFF9800)
            )
            "time_machine" -> PlaylistInfo(
                id = "time_machine",
                title = "Time Machine",
                icon = Icons.Default.History,
                description = "Rediscover your favorites",
                color = Color(0xFF9C27B0)
            )
            "flow_state" -> PlaylistInfo(
                id = "flow_state",
                title = "Flow State",
                icon = Icons.Default.Waves,
                description = "Discover new sounds",
                color = Color(0xFF00BCD4)
            )
            else -> PlaylistInfo(
                id = playlistId,
                title = playlistTitle,
                icon = Icons.Default.QueueMusic,
                description = "Smart playlist",
                color = Color(0xFF9C27B0)
            )
        }

        // The !! throws NullPointerException if no PlayerModel was supplied. Only the album title
        // is URI-encoded for its route segment, falling back to the album name and then to
        // "Unknown". The album id and artist id are inserted as they are, and the artist name is
        // encoded.
        org.prirevia.ultrasonic.ui.screens.PlaylistDetailScreen(
            playlistInfo = playlistInfo,
            tracks = tracks,
            yearRewindYear = year,
            playerModel = playerModel!!,
            mediaPlayerManager = mediaPlayerManager,
            onNavigateToAlbum = { album ->
                Timber.d("Navigating to album tracks: ${album.title}")
                val encodedAlbumTitle = android.net.Uri.encode(album.title ?: album.name ?: "Unknown")
                navController.navigate("album_tracks/${album.id}/$encodedAlbumTitle")
            },
            onNavigateToArtist = { artistId, artistName ->
                Timber.d("Navigating to artist albums: $artistName")
                navController.navigate("artist_albums/$artistId/${android.net.Uri.encode(artistName)}")
            },
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
