/*
 * Fills a Row with a boost button's contents: a small star icon, an 8 dp gap, and a label driven
 * by a shared boolean. As a RowScope extension it can only be called inside a Row.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.BoostTrackContent(isBoosting: MutableState<Boolean>) {
    Icon(
        Icons.Filled.Star,
        contentDescription = "Boost track",
        modifier = Modifier.size(18.dp)
    )

    Spacer(Modifier.width(8.dp))

    // Reading isBoosting.value here recomposes the label on each change: true shows "Boosted!",
    // false shows "Boost Track".
    Text(text = if (isBoosting.value) "Boosted!" else "Boost Track")
}
