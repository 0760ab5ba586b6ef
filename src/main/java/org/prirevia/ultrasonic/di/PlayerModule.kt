package org.prirevia.ultrasonic.di

import org.koin.dsl.module
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.subsonic.ImageLoaderProvider
import org.prirevia.ultrasonic.util.CacheCleaner

/**
 * Koin module for what mediaPlayerModule needs besides its own definitions and the player's UI
 * model. The ListeningTracker the player reports to, with the DAOs it injects, is in
 * listeningTrackingModule.
 */
val playerModule = module {
    single { ImageLoaderProvider() }
    single { CacheCleaner() }
    single { PlayerModel() }
}
