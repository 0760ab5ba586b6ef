/*
 * Adds a 32 dp empty gap to a lazy list, twice the 16 dp height used by the For You spacers.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

    @Composable
    fun LazyItemScope.FullPlayerLargeSpacer() {
        Spacer(modifier = Modifier.height(32.dp))
    }
