package org.prirevia.ultrasonic.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** Capabilities of a screen that offers neither sorting nor layouts */
val EMPTY_CAPABILITIES = ViewCapabilities(false, emptyList())

/**
 * The activity's bar of filter buttons; it is shown only for screens that can be sorted or
 * laid out in more than one way.
 */
class FilterButtonBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun configureWithCapabilities(capabilities: ViewCapabilities) {
        visibility = if (capabilities.supportsSorting || capabilities.supportedLayouts.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
