/*
 * Adds 16 dp of blank vertical space as a lazy list item; it draws nothing and only takes up
 * height.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.ForYouSpacerAfterRecentlyPlayed() {
    Spacer(Modifier.height(16.dp))
}
