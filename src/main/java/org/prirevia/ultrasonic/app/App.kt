package org.prirevia.ultrasonic.app

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.prirevia.ultrasonic.di.appModule
import org.prirevia.ultrasonic.di.listeningTrackingModule
import org.prirevia.ultrasonic.di.mediaPlayerModule
import org.prirevia.ultrasonic.di.musicServiceModule
import org.prirevia.ultrasonic.di.playerModule
import timber.log.Timber

/**
 * The application: starts logging and the Koin object graph.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
        // Koin's context is process-wide; it is started once even when the Application is
        // created again in the same process (as under Robolectric, once per test).
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(this@App)
                modules(appModule, musicServiceModule, mediaPlayerModule, playerModule, listeningTrackingModule)
            }
        }
    }
}
