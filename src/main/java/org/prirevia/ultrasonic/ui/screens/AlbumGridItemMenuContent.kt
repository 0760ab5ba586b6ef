package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Dropdown menu content of an album grid item.
 */
internal class AlbumGridItemMenuContent(
    private val onAddToRoom: () -> Unit,
    private val showDropdownMenu: MutableState<Boolean>
) {

    /**
     * Renders the menu entry; clicking it closes the menu and calls [onAddToRoom].
     *
     * @param menuScope receiver scope of the dropdown menu.
     */
    @Composable
    operator fun invoke(menuScope: ColumnScope) {
        // The menu is closed before the callback runs, so it is already hidden even if onAddToRoom
        // throws.
        DropdownMenuItem(
            text = { Text("Add to Room") },
            onClick = {
                showDropdownMenu.value = false
                onAddToRoom()
            },
            leadingIcon = { Icon(Icons.Default.Add, contentDescription = null) }
        )
    }
}
