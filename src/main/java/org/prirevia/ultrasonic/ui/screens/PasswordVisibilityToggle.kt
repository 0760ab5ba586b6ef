/*
 * Renders an icon button that inverts a caller-owned boolean state on each click and passes that
 * same state to PasswordVisibilityIcon.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun PasswordVisibilityToggle(
    passwordVisible: MutableState<Boolean>
) {
    IconButton(
        onClick = {
            passwordVisible.value = !passwordVisible.value
        },
        content = {
            PasswordVisibilityIcon(passwordVisible = passwordVisible)
        }
    )
}
