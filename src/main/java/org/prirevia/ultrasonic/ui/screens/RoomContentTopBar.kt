/*
 * Builds the room screen's top app bar: the room name as a one-line title, a back button as the
 * navigation icon, and the refresh action. Most parameters only pass through to RefreshAction,
 * which shares the isRefreshing and isLoading states with its icon.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomContentModel

/**
 * Room content screen top bar with room name and navigation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun RoomContentTopBar(
    roomName: State<String>,
    onNavigateBack: () -> Unit,
    room: Room,
    coroutineScope: CoroutineScope,
    roomContentModel: RoomContentModel,
    isRefreshing: MutableState<Boolean>,
    isLoading: State<Boolean>
) {
    TopAppBar(
        title = { RoomNameTitle(roomName) },
        navigationIcon = { NavigateBackButton(onNavigateBack) },
        actions = { RefreshAction(room, coroutineScope, roomContentModel, isRefreshing, isLoading) }
    )
}
