/*
 * Registers the media player services as Koin singletons, each built on first request and then
 * shared. MediaPlayerManager and MediaPlayerLifecycleSupport receive the same
 * PlaybackStateSerializer instance.
 */
package org.prirevia.ultrasonic.di

import org.koin.dsl.module
import org.prirevia.ultrasonic.service.ExternalStorageMonitor
import org.prirevia.ultrasonic.service.MediaPlayerLifecycleSupport
import org.prirevia.ultrasonic.service.MediaPlayerManager
import org.prirevia.ultrasonic.service.PlaybackStateSerializer
import org.prirevia.ultrasonic.subsonic.ImageLoaderProvider
import org.prirevia.ultrasonic.subsonic.NetworkAndStorageChecker
import org.prirevia.ultrasonic.subsonic.ShareHandler
import org.prirevia.ultrasonic.util.CacheCleaner

val mediaPlayerModule = module {
    single { PlaybackStateSerializer() }
    single { ExternalStorageMonitor() }
    single { NetworkAndStorageChecker() }
    single { ShareHandler() }
    single {
        MediaPlayerManager(
            get<PlaybackStateSerializer>(),
            get<ExternalStorageMonitor>()
        )
    }
    // ImageLoaderProvider and CacheCleaner are not defined in this module, so another module
    // loaded into the same Koin application must provide them, or resolving this singleton fails.
    single {
        MediaPlayerLifecycleSupport(
            get<MediaPlayerManager>(),
            get<PlaybackStateSerializer>(),
            get<ImageLoaderProvider>(),
            get<CacheCleaner>()
        )
    }
}
