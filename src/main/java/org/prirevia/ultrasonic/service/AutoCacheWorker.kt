package org.prirevia.ultrasonic.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.prirevia.ultrasonic.util.Settings
import timber.log.Timber

/**
 * Triggers updates of the auto-cached music in the background.
 */
object AutoCacheWorker : KoinComponent {
    // Asked for at each use: the manager of the Koin that runs now
    private val autoCacheManager: AutoCacheManager
        get() = get()

    // Create a local coroutine scope for this worker
    private val scope = CoroutineScope(Dispatchers.IO)

    fun triggerUpdate() {
        // Check if auto-cache is enabled
        if (!Settings.autoCacheEnabled) {
            Timber.d("Auto-cache is disabled, skipping update")
            return
        }

        // The update runs on the IO dispatcher after this returns; any exception is logged below
        // and never reaches the caller.
        scope.launch {
            try {
                Timber.i("Starting manual auto-cache update")
                autoCacheManager.updateAutoCache()
                Timber.i("Auto-cache update completed successfully")
            } catch (e: Exception) {
                Timber.e(e, "Auto-cache update failed")
            }
        }
    }
}
