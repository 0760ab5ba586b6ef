/*
 * Suspends two seconds, then clears the shared boosting flag; cancelling the coroutine during the
 * wait leaves it set.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun resetBoostingAfterDelay(isBoosting: MutableState<Boolean>) {
    delay(2000) // 2 seconds
    isBoosting.value = false
}
