package org.prirevia.ultrasonic.service

import android.content.Intent
import org.prirevia.ultrasonic.subsonic.ImageLoaderProvider
import org.prirevia.ultrasonic.util.CacheCleaner
import timber.log.Timber

/**
 * Carries out the media actions the app receives from outside (UltrasonicIntentReceiver):
 * play/pause, next, previous and stop.
 */
class MediaPlayerLifecycleSupport(
    private val mediaPlayerManager: MediaPlayerManager,
    private val playbackStateSerializer: PlaybackStateSerializer,
    private val imageLoaderProvider: ImageLoaderProvider,
    private val cacheCleaner: CacheCleaner
) {
    fun receiveIntent(intent: Intent) {
        Timber.i("Received intent: %s", intent.action)
        // The player restores its saved queue first, so that play resumes where it stopped
        mediaPlayerManager.onCreate {
            when (intent.action) {
                ACTION_PLAY_PAUSE -> mediaPlayerManager.togglePlayPause()
                ACTION_NEXT -> mediaPlayerManager.seekToNext()
                ACTION_PREVIOUS -> mediaPlayerManager.seekToPrevious()
                ACTION_STOP -> mediaPlayerManager.stop()
            }
        }
    }

    companion object {
        const val ACTION_PLAY_PAUSE = "org.prirevia.ultrasonic.CMD_TOGGLEPAUSE"
        const val ACTION_NEXT = "org.prirevia.ultrasonic.CMD_NEXT"
        const val ACTION_PREVIOUS = "org.prirevia.ultrasonic.CMD_PREVIOUS"
        const val ACTION_STOP = "org.prirevia.ultrasonic.CMD_STOP"
    }
}
