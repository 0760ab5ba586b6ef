package org.prirevia.ultrasonic.ui.screens

import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commitNow
import org.prirevia.ultrasonic.fragment.BoostedTracksFragment

/**
 * The Boost tab: boosted tracks under month headers, newest first. BoostedTracksFragment draws
 * the list and plays from it; this screen hosts it in a FragmentContainerView of the activity's
 * fragment manager, so the host activity must be a FragmentActivity.
 */
@Composable
fun BoostedTracksScreen() {
    // The container id is saved, so that a fragment the activity restores after a configuration
    // change finds its container again
    val containerId = rememberSaveable { View.generateViewId() }
    val view = LocalView.current
    val fragmentManager = remember(view) { FragmentManager.findFragmentManager(view) }
    val context = LocalContext.current
    val container = remember(context) { FragmentContainerView(context).apply { id = containerId } }

    AndroidView(factory = { container }, modifier = Modifier.fillMaxSize())

    DisposableEffect(fragmentManager, container) {
        val fragment = fragmentManager.findFragmentById(containerId)
            ?: BoostedTracksFragment().also {
                fragmentManager.commitNow {
                    setReorderingAllowed(true)
                    add(container, it, "boosted_tracks_$containerId")
                }
            }
        // A restored fragment made its view before the container existed: attach it now
        fragmentManager.onContainerAvailable(container)

        onDispose {
            // Leaving the tab removes the fragment. Once the activity has saved its state, the
            // fragment manager keeps the fragment and restores it with the activity.
            if (!fragmentManager.isStateSaved) {
                fragmentManager.commitNow { remove(fragment) }
            }
        }
    }
}
