package org.prirevia.ultrasonic.fragment

import androidx.fragment.app.Fragment

/**
 * Shows a fragment's title in the activity that hosts it.
 */
object FragmentTitle {
    fun setTitle(fragment: Fragment, title: String) {
        fragment.activity?.title = title
    }
}
