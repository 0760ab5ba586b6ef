/*
 * Shows a 16dp spinner in place of the Create label while isCreating is true. As a RowScope
 * extension, it can only be called inside a Row-based slot such as a button's content.
 */
package org.prirevia.ultrasonic.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.NewPlaylistCreateButtonContent(isCreating: MutableState<Boolean>) {
    if (isCreating.value) {
        CircularProgressIndicator(modifier = Modifier.size(16.dp))
    } else {
        Text("Create")
    }
}
