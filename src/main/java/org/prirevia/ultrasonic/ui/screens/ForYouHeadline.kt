/*
 * Renders the "For You" screen title as a lazy list item in bold medium-headline type.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.ForYouHeadline() {
    // Equal horizontal and vertical padding leaves 16 dp of space on all four sides of the text.
    Text(
        "For You",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
        style = MaterialTheme.typography.headlineMedium,
        fontWeight = FontWeight.Bold,
    )
}
