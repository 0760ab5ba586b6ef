/*
 * Cleanup for a DisposableEffect that sets shouldReload to true when the effect leaves composition
 * or its keys change.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class ShouldReloadOnDispose(private val shouldReload: MutableState<Boolean>) : DisposableEffectResult {
    override fun dispose() {
        shouldReload.value = true
    }
}
