package org.prirevia.ultrasonic.di

import org.koin.dsl.module
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.ArtistTimePatternDao
import org.prirevia.ultrasonic.data.ListeningSessionDao
import org.prirevia.ultrasonic.data.PlayEventDao
import org.prirevia.ultrasonic.data.TrackStatsDao
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.service.ListeningTracker
import org.prirevia.ultrasonic.subsonic.ImageLoaderProvider
import org.prirevia.ultrasonic.util.CacheCleaner

/**
 * Koin module for what mediaPlayerModule needs besides its own definitions, the player's UI model,
 * and the ListeningTracker the player reports to, with the DAOs it injects.
 */
val playerModule = module {
    single { ImageLoaderProvider() }
    single { CacheCleaner() }
    single { PlayerModel() }

    single { ListeningTracker() }
    single<PlayEventDao> { get<ActiveServerProvider>().getActiveMetaDatabase().playEventDao() }
    single<TrackStatsDao> { get<ActiveServerProvider>().getActiveMetaDatabase().trackStatsDao() }
    single<ArtistTimePatternDao> { get<ActiveServerProvider>().getActiveMetaDatabase().artistTimePatternDao() }
    single<ListeningSessionDao> { get<ActiveServerProvider>().getActiveMetaDatabase().listeningSessionDao() }
}
