/*
 * Defines the fixed set of library entries, each carrying a display title, a Material icon and a
 * route string.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Album
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlaylistPlay
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Library categories, each with a title, icon and route.
 */
sealed class LibraryCategory(
    val title: String,
    val icon: ImageVector,
    val route: String,
) {
  /**
   * Each category is a single object in a sealed hierarchy, so it can be compared by identity and
   * matched exhaustively in a when.
   */
  object Artists : LibraryCategory("Artists", Icons.Default.Person, "library_artists")

  object Albums : LibraryCategory("Albums", Icons.Default.Album, "library_albums")

  object Songs : LibraryCategory("Songs", Icons.Default.MusicNote, "library_songs")

  object RecentlyPlayedAlbums :
      LibraryCategory("Recently Played Albums", Icons.Default.History, "library_recently_played")

  /**
   * Its route has no library_ prefix, unlike the other five categories.
   */
  object ForYou : LibraryCategory("For You", Icons.Default.AutoAwesome, "for_you")

  object Playlists :
      LibraryCategory("Playlists", Icons.Default.PlaylistPlay, "library_playlists")
}
