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
    single<PlayEventDao> { get<ActiveServerProvider>().getActiveMetaDatabase().playEventDao() }
    // Each DAO is resolved on first injection and then cached by single, so it stays tied to the
    // meta database of whichever server was active at that moment; switching servers does not
    // replace these instances.
    single<TrackStatsDao> { get<ActiveServerProvider>().getActiveMetaDatabase().trackStatsDao() }
    single<ArtistTimePatternDao> { get<ActiveServerProvider>().getActiveMetaDatabase().artistTimePatternDao() }
    single<ListeningSessionDao> { get<ActiveServerProvider>().getActiveMetaDatabase().listeningSessionDao() }
    single<DynamicPlaylistDao> { get<ActiveServerProvider>().getActiveMetaDatabase().dynamicPlaylistDao() }
}
