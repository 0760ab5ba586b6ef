package org.prirevia.ultrasonic.fragment

import androidx.fragment.app.Fragment

/**
 * This class provides the fragment.
 */
internal class PlayerFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same fragment instance on every call; it never creates a new one.
     */
    override fun invoke() = fragment
}
