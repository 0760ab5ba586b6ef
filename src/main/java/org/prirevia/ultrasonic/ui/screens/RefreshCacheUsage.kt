/*
 * Recomputes cache usage into the given state without changing any loading flag.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState

internal suspend fun refreshCacheUsage(currentCacheUsage: MutableState<Long>) {
    currentCacheUsage.value = calculateCacheUsage()
}
