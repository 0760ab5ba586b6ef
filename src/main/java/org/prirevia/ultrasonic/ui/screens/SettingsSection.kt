/*
 * Groups settings rows into a full-width card. The card has a header row (a primary-coloured icon
 * and title) and then the caller's rows. Padding outside the card spaces cards from each other,
 * and padding inside spaces the contents from the card's edge. The content lambda runs inside the
 * card's Column, so the rows stack vertically under the header.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * A card of settings: a header with icon and title, then the rows of [content] under it.
 */
@Composable
fun SettingsSection(
    title: String,
    icon: ImageVector,
    content: @Composable ColumnScope.() -> Unit
) {
    // The outer padding of 16 dp horizontal and 8 dp vertical spaces neighbouring sections apart
    // and keeps them off the screen edges.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // The 16 dp inner padding applies to the header and the content alike, so both line up on
        // the same left edge.
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                // A 12 dp gap sits between the header icon and the title, slightly narrower than
                // the 16 dp gap inside the rows.
                Spacer(modifier = Modifier.size(12.dp))
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.primary
                )
            }
            // An 8 dp gap separates the header from the first content row.
            Spacer(modifier = Modifier.size(8.dp))
            // The content runs with ColumnScope as its receiver, so it can use Column-only
            // modifiers such as weight.
            content()
        }
    }
}
