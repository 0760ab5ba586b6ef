/*
 * Icon button that calls the given callback when tapped, showing the offline library navigation
 * icon.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun OfflineLibraryNavigateBackButton(onNavigateBack: ()->(Unit))
{
	IconButton(
		onClick = onNavigateBack,
	) {
		OfflineLibraryNavigateIcon()
	}
}
