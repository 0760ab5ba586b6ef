package org.prirevia.ultrasonic.fragment

import org.prirevia.ultrasonic.util.LayoutType
import org.prirevia.ultrasonic.view.SortOrder
import org.prirevia.ultrasonic.view.ViewCapabilities

/**
 * A fragment whose list the activity's filter button bar can change: it tells the bar what it
 * supports and receives the layout and order the user picks.
 */
interface FilterableFragment {
    /** What the filter button bar offers while this fragment is shown */
    val viewCapabilities: ViewCapabilities

    fun setLayoutType(newType: LayoutType)

    fun setOrderType(newOrder: SortOrder)
}
