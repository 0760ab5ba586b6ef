package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Dropdown menu content of an album grid item.
 */
internal class AlbumGridItemMenuContent(
    private val onAddToRoom: () -> Unit,
    private val showDropdownMenu: MutableState<Boolean>
) : @Composable ColumnScope.() -> Unit {

    /**
     * Renders the menu entry; clicking it closes the menu and calls [onAddToRoom].
     *
     * @param menuScope receiver scope of the dropdown menu.
     */
    @Composable
    override operator fun invoke(menuScope: ColumnScope) {
        // The menu is closed before the callback runs, so it is already hidden even if onAddToRoom
        // throws.
        DropdownMenuItem(
            text = {
            },
            onClick = {
                showDropdownMenu.value = false
                onAddToRoom()
            },
            leadingIcon = {
            }
        )
    }
}
