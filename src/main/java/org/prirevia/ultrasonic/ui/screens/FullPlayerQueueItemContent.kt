/*
 * Renders one queue row. It looks up the track at the given index, finds where that track sits in
 * the current playlist, and checks whether it is the playing track. It then draws a full-width
 * MiniQueueItem whose click is handled by MiniQueueItemAction.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel

internal class FullPlayerQueueItemContent(
  private val items: List<Track>,
  private val playerModel: PlayerModel,
  private val playlistState: State<List<Track>>,
  private val currentTrackState: State<Track?>,
) : @Composable LazyItemScope.(Int) -> Unit {
  @Composable
  override fun invoke(itemScope: LazyItemScope, index: Int) {
    val item = items[index]
    val playlist = playlistState.value
    // indexOf returns the first position equal to the item, or -1 when the playlist does not hold
    // it.
    val playlistIndex = playlist.indexOf(item)
    val isPlaying = (item.id == currentTrackState.value?.id)
    // Keyed on model and track, the same click action is kept across recompositions until either
    // of them changes.
    val onClick = remember(playerModel, item) { MiniQueueItemAction(playerModel, item) }
    MiniQueueItem(track = item, index = playlistIndex, isPlaying = isPlaying, onClick = onClick, modifier = Modifier.fillMaxWidth(
  ))
  }
}
