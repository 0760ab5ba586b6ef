package org.prirevia.ultrasonic.di

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.ArtistTimePatternDao
import org.prirevia.ultrasonic.data.DynamicPlaylistDao
import org.prirevia.ultrasonic.data.ListeningSessionDao
import org.prirevia.ultrasonic.data.PlayEventDao
import org.prirevia.ultrasonic.data.TrackStatsDao
import org.prirevia.ultrasonic.model.DynamicPlaylistsViewModel
import org.prirevia.ultrasonic.service.ListeningTracker
import org.prirevia.ultrasonic.service.SmartPlaylistGenerator
import org.prirevia.ultrasonic.service.lastfm.LastFmImporter
import org.prirevia.ultrasonic.ui.screens.LastFmImportViewModel

/**
 * Koin module for listening tracking, Last.fm import, and smart playlists.
 */
val listeningTrackingModule = module {
    // Services
    single { ListeningTracker() }
    single { SmartPlaylistGenerator() }

    // Last.fm
    single { LastFmImporter(get<Context>()) }

    // ViewModels
    viewModel { LastFmImportViewModel() }
    // Taken from the root scope (For You, playlist detail), so one instance for the app
    single { DynamicPlaylistsViewModel() }

    // DAOs from the meta database
    factory<PlayEventDao> { get<ActiveServerProvider>().getActiveMetaDatabase().playEventDao() }
    // Each DAO is resolved again on every injection by factory, so it follows the
    // meta database of whichever server is active at that moment; switching servers
    // is reflected in later injections.
    factory<TrackStatsDao> { get<ActiveServerProvider>().getActiveMetaDatabase().trackStatsDao() }
    factory<ArtistTimePatternDao> { get<ActiveServerProvider>().getActiveMetaDatabase().artistTimePatternDao() }
    factory<ListeningSessionDao> { get<ActiveServerProvider>().getActiveMetaDatabase().listeningSessionDao() }
    factory<DynamicPlaylistDao> { get<ActiveServerProvider>().getActiveMetaDatabase().dynamicPlaylistDao() }
}
