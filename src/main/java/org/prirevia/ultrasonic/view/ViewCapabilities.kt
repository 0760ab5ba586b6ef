package org.prirevia.ultrasonic.view

import org.prirevia.ultrasonic.util.LayoutType

/**
 * What a screen lets the filter button bar change: whether it can be sorted, and the layouts it
 * can be shown in.
 */
data class ViewCapabilities(
    val supportsSorting: Boolean,
    val supportedLayouts: List<LayoutType>
)
