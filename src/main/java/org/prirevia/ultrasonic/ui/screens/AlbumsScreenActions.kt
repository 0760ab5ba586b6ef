/*
 * Supplies the toolbar buttons for an artist's album screen. A Play All button appears only while
 * the album collection is non-empty, and a Refresh button is always shown. Refresh launches
 * refreshAlbumsForArtist in the caller's coroutine scope. That function holds the shared
 * isRefreshing flag true while the model reloads the artist's albums.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.ArtistOrIndex
import org.prirevia.ultrasonic.model.AlbumListModel

import timber.log.Timber

@Composable
internal fun RowScope.AlbumsScreenActions(
    artist: ArtistOrIndex,
    scope: CoroutineScope,
    model: AlbumListModel,
    albums: State<Collection<Album>>,
    isRefreshing: MutableState<Boolean>
) {
    // Reading albums.value here ties the button's presence to that state, so the button appears or
    // disappears as the collection changes.
    if (albums.value.isNotEmpty()) {
        IconButton(
            onClick = {
                Timber.d("Play all albums for artist ${artist.name}")
            }
        ) {
            Icon(Icons.Default.PlayArrow, contentDescription = "Play All")
        }
    }

    IconButton(
        onClick = {
            scope.launch {
                refreshAlbumsForArtist(artist, model, isRefreshing)
            }
        }
    ) {
        Icon(Icons.Default.Refresh, contentDescription = "Refresh")
    }
}
