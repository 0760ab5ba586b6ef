package org.prirevia.ultrasonic.di

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.prirevia.ultrasonic.model.AlbumListModel
import org.prirevia.ultrasonic.model.ArtistListModel
import org.prirevia.ultrasonic.model.PlaylistModel
import org.prirevia.ultrasonic.model.RoomListModel
import org.prirevia.ultrasonic.model.SearchListModel
import org.prirevia.ultrasonic.model.TrackCollectionModel
import org.prirevia.ultrasonic.service.MusicService
import org.prirevia.ultrasonic.service.OfflineMusicService
import org.prirevia.ultrasonic.service.RESTMusicService

/**
 * Koin module for the music services (online and offline; MusicServiceFactory picks one) and
 * the list models.
 */
val musicServiceModule = module {
    single<MusicService>(named("OnlineMusicService")) { RESTMusicService() }
    single<MusicService>(named("OfflineMusicService")) { OfflineMusicService() }

    viewModel { AlbumListModel(androidApplication()) }
    viewModel { ArtistListModel(androidApplication()) }
    viewModel { TrackCollectionModel(androidApplication()) }
    viewModel { PlaylistModel(androidApplication()) }
    viewModel { SearchListModel(androidApplication()) }
    // Taken from the root scope (AddPlaylistToRoom), so one instance for the app
    single { RoomListModel(androidApplication()) }
}
