/*
 * Renders two top-bar buttons for the album list. The sort button only sets a caller-owned flag
 * that asks the screen to show its sort dialog. The refresh button launches a coroutine in the
 * caller's scope that reloads up to 500 albums from offset 0 using the current sort type. All
 * state lives in MutableState objects passed in, so the screen recomposes when they change.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.model.AlbumListModel
import timber.log.Timber

/**
 * Actions of the top app bar on the all albums screen: sort and refresh.
 */
internal class AllAlbumsTopBarActions(
    private val scope: CoroutineScope,
    private val albumListModel: AlbumListModel,
    private val showSortDialog: MutableState<Boolean>,
    private val isRefreshing: MutableState<Boolean>,
    private val currentSortType: MutableState<AlbumListType>
) {

    /**
     * Renders the sort and refresh buttons.
     *
     * @param rowScope receiver scope of the top app bar actions.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) {
        IconButton(
            onClick = { showSortDialog.value = true },
            content = { Icon(Icons.AutoMirrored.Filled.Sort, contentDescription = "Sort") }
        )
        IconButton(
            onClick = {
                scope.launch {
                    try {
                        isRefreshing.value = true
                        // Uses the same arguments as loadAlbums except the final flag, which is
                        // true here and false there.
                        albumListModel.getAlbums(
                            currentSortType.value,
                            500,
                            0,
                            false,
                            true
                        )
                    } catch (e: Exception) {
                        // Errors are logged and not rethrown, so a failed refresh only leaves a
                        // log entry.
                        Timber.e(e, "Error refreshing albums")
                    } finally {
                        // Runs on success and failure alike, so the refresh indicator always
                        // clears.
                        isRefreshing.value = false
                    }
                }
            },
            content = { Icon(Icons.Default.Refresh, contentDescription = "Refresh") }
        )
    }
}
