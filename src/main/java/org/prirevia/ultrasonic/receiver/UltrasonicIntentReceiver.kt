/*
 * Passes every broadcast this receiver gets to the injected MediaPlayerLifecycleSupport and, for
 * ordered broadcasts, then stops the broadcast from travelling further. Any exception, including
 * one from receiveIntent, is swallowed, so onReceive never throws.
 */
package org.prirevia.ultrasonic.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.prirevia.ultrasonic.service.MediaPlayerLifecycleSupport
import timber.log.Timber

/**
 * Broadcast receiver that handles various broadcast intents.
 */
class UltrasonicIntentReceiver : BroadcastReceiver(), KoinComponent {
    private val lifecycleSupport: MediaPlayerLifecycleSupport by inject()
    override fun onReceive(context: Context, intent: Intent) {
        Timber.i("Received Ultrasonic Intent: %s", intent.action)
        try {
            lifecycleSupport.receiveIntent(intent)

            // abortBroadcast is only meaningful for ordered broadcasts, and it is reached only
            // when receiveIntent returned without throwing.
            if (isOrderedBroadcast) {
                abortBroadcast()
            }
        } catch (e: Exception) {
            // ignore
        }
    }
}
