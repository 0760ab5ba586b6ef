package org.prirevia.ultrasonic.fragment;

import androidx.fragment.app.Fragment;

import org.prirevia.ultrasonic.view.FilterButtonBar;
import org.prirevia.ultrasonic.view.FilterButtonBarKt;

import timber.log.Timber;

public abstract class MainFragmentKt {
    /**
     * Configures the provided [FilterButtonBar] with appropriate capabilities from the given fragment.
     * If the fragment implements [FilterableFragment], its capabilities will be used.
     * Otherwise, an empty set of capabilities will be applied.
     *
     * @param buttonBar The [FilterButtonBar] to configure.
     * @param fragment The [Fragment] providing capabilities.
     */
    static final void configureWithCapabilitiesFromFragment(FilterButtonBar buttonBar, Fragment fragment) {
        // Every fragment configures the bar. A fragment that does not implement FilterableFragment
        // gets the empty capability set instead of being skipped.
        if (fragment instanceof FilterableFragment) {
            // Logged at warning level. getViewCapabilities() is called separately for the log and
            // for the bar.
            Timber.Forest.w("Setting kapas: " + ((FilterableFragment) fragment).getViewCapabilities());
            buttonBar.configureWithCapabilities(((FilterableFragment) fragment).getViewCapabilities());
        } else {
            Timber.Forest.w("Setting kapas: " + FilterButtonBarKt.getEMPTY_CAPABILITIES());
            buttonBar.configureWithCapabilities(FilterButtonBarKt.getEMPTY_CAPABILITIES());
        }
    }
}
