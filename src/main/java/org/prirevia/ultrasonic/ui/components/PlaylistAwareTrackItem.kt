package org.prirevia.ultrasonic.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import org.prirevia.ultrasonic.domain.Track

/**
 * An enhanced track item that includes playlist functionality.
 * Shows dialog to add tracks to playlists on long press.
 */
@Composable
fun PlaylistAwareTrackItem(
    track: Track,
    position: Long? = null,
    onTrackClick: (Track) -> Unit,
    onAddToFront: (Track) -> Unit,
    onAddToBack: (Track) -> Unit,
    onRemove: ((Track) -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // Kept per item across recompositions, but reset to false whenever this item leaves the
    // composition.
    var showPlaylistDialog by remember { mutableStateOf(false) }
    
    // Tap and swipe actions pass straight through; only long press is taken over here.
    SwipeableTrackItem(
        track = track,
        onTrackClick = onTrackClick,
        onAddToFront = onAddToFront,
        onAddToBack = onAddToBack,
        onLongPress = {
            // Show playlist dialog on long press
            showPlaylistDialog = true
        },
        modifier = modifier
    )
    
    // Playlist selector dialog
    if (showPlaylistDialog) {
        // Choosing a playlist only closes the dialog here; both selection arguments are ignored,
        // so dismissing and selecting end the same way.
        PlaylistSelectorDialog(
            track = track,
            onDismiss = { showPlaylistDialog = false },
            onPlaylistSelected = { _, _ ->
                showPlaylistDialog = false
            }
        )
    }
}
