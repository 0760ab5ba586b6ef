package org.prirevia.ultrasonic.fragment

import org.prirevia.ultrasonic.R

/**
 * Shows an Int representing the boost count as a localized text
 */
internal fun PlayerFragment.setBoostCountText(count: Int) {
    // Zero and one get their own strings. Any other count, including a negative one, fills the
    // plural placeholder.
    val countText = when (count) {
        0 -> getString(R.string.boost_not_boosted_yet)
        1 -> getString(R.string.boost_count_singular)
        else -> getString(R.string.boost_count_plural, count)
    }

    boostCountText.text = countText
}
