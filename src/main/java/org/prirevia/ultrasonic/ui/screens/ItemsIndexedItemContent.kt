/*
 * Renders one row of a reorderable playlist as a composable invoked with a LazyItemScope and an
 * index. It looks up the track at that index and checks it against the shared dragging state. It
 * then passes PlaylistTrackItem a click action, a remove action and a graphics-layer object, all
 * built from caller-owned Compose state holders that it shares across every row.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex
import kotlinx.coroutines.CoroutineScope
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.model.PlaylistModel
import org.prirevia.ultrasonic.model.TrackCollectionModel

/**
 * Function to generate composable content for playlist items
 */
@Suppress("LongParameterList")
class ItemsIndexedItemContent(
        private val items: List<Track>,
        private val reorderableTracks: SnapshotStateList<Track>,
        private val playerModel: PlayerModel,
        private val coroutineScope: CoroutineScope,
        private val playlistModel: PlaylistModel,
        private val trackCollectionModel: TrackCollectionModel,
        private val draggingItemIndex: MutableState<Int?>,
        private val draggingItem: MutableState<LazyListItemInfo?>,
        private val isEditMode: MutableState<Boolean>,
        private val currentPlaylist: MutableState<Playlist>,
        private val delta: MutableFloatState
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or the lookup throws.
        val track = items[index]
        // A null dragging index matches no row, so no row is treated as dragged.
        val isBeingDragged = draggingItemIndex.value == index
        val draggingLazyItem = draggingItem.value

        // Rows are numbered from one, so index 0 shows as track 1; a dragged row gets zIndex 1 so
        // it draws above its neighbours.
        @Suppress("MagicNumber")
        PlaylistTrackItem(
                track = track,
                trackNumber = index + 1,
                isEditMode = isEditMode.value,
                isBeingDragged = isBeingDragged,
                onClick = remember(reorderableTracks, track, playerModel) {
                    // The action is kept across recompositions until the list, track or player
                    // model changes. It gets the isEditMode and currentPlaylist holders themselves
                    // rather than their current values.
                    PlaylistTrackClickAction(reorderableTracks, track, playerModel, isEditMode, currentPlaylist)
                },
                onRemove = remember(coroutineScope, playlistModel, index, trackCollectionModel) {
                    // Because index is a key, a row that moves to a new position gets a fresh
                    // action built with its new index.
                    PlaylistTrackRemoveAction(
                            coroutineScope,
                            playlistModel,
                            index,
                            trackCollectionModel,
                            currentPlaylist
                    )
                },
                modifier = Modifier
                        .zIndex(if (isBeingDragged) 1f else 0f)
                        .graphicsLayer(
                                remember(isBeingDragged, draggingLazyItem) {
                                    // The layer is rebuilt only when the drag status or dragged
                                    // item changes. It gets delta as a state holder rather than a
                                    // float, so the layer is not rebuilt on each offset change.
                                    PlaylistDragTranslationLayer(isBeingDragged, draggingLazyItem, delta)
                                }
                        )
        )
    }
}
