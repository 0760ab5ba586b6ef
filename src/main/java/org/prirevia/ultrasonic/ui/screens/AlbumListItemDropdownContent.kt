/*
 * Adds one dropdown menu entry labelled Add to Room with a plus icon. Clicking it sets the shared
 * showDropdownMenu state to false, which closes the menu. It then runs the supplied callback, so
 * the menu is already marked closed when the callback starts.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun ColumnScope.AlbumListItemDropdownContent(
    onAddToRoom: () -> Unit,
    showDropdownMenu: MutableState<Boolean>,
) {
    DropdownMenuItem(
        text = { Text("Add to Room") },
        onClick = {
            showDropdownMenu.value = false
            onAddToRoom()
        },
        leadingIcon = { Icon(Icons.Default.Add, contentDescription = null) }
    )
}
