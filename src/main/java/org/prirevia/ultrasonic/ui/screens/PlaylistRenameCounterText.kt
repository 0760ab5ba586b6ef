/*
 * Shows a rename field's character count against a 100-character limit, switching to the error
 * color once the name goes past it.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun PlaylistRenameCounterText(newName: MutableState<String>) {
    Text(
        text = "${newName.value.length}/100 characters",
        color = if (newName.value.length > 100) {
            MaterialTheme.colorScheme.error
        } else {
            MaterialTheme.colorScheme.onSurfaceVariant
        },
        style = MaterialTheme.typography.bodySmall
    )
}
