/*
 * Emits a 16 dp high empty Spacer for use as lazy list item content, where its LazyItemScope
 * receiver lets it be called.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.ForYouTrackSectionSpacer() {
    Spacer(Modifier.height(16.dp))
}
