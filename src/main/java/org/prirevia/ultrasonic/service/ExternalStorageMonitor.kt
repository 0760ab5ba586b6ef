package org.prirevia.ultrasonic.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Tells the player when the external storage goes away, so that it stops reading files from it.
 */
class ExternalStorageMonitor : KoinComponent {
    private val context: Context by inject()
    private var receiver: BroadcastReceiver? = null

    /** Starts listening; [ejectedCallback] runs when the storage is ejected */
    fun onCreate(ejectedCallback: () -> Unit) {
        if (receiver != null) return
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Timber.i("External storage ejected")
                ejectedCallback()
            }
        }
        val filter = IntentFilter(Intent.ACTION_MEDIA_EJECT).apply { addDataScheme("file") }
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }
}
