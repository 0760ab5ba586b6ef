/*
 * The top-bar refresh button hands the room, scope, refreshing flag and model to handleRefresh.
 * Its icon reflects both the refreshing flag and the loading state.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomContentModel

/**
 * Refresh action button in the top bar.
 */
@Composable
internal fun RefreshAction(
    room: Room,
    coroutineScope: CoroutineScope,
    roomContentModel: RoomContentModel,
    isRefreshing: MutableState<Boolean>,
    isLoading: State<Boolean>
) {
    IconButton(onClick = { 
        handleRefresh(room, coroutineScope, isRefreshing, roomContentModel)
    }) {
        // The button stays clickable while the spinner shows.
        RefreshIcon(isRefreshing, isLoading)
    }
}
