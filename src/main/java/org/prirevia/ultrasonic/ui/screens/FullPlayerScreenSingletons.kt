/*
 * Holds the large spacer as one top-level list item lambda, created once and shared by all uses.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal val fullPlayerLargeSpacerItem: @Composable (LazyItemScope.() -> Unit) = @Composable { FullPlayerLargeSpacer() }
