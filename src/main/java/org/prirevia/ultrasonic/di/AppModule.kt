package org.prirevia.ultrasonic.di

import androidx.room.Room
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.prirevia.ultrasonic.api.subsonic.SubsonicAPIClient
import org.prirevia.ultrasonic.api.subsonic.SubsonicClientConfiguration
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.AppDatabase
import org.prirevia.ultrasonic.data.BoostRepository
import org.prirevia.ultrasonic.data.ServerSettingDao
import org.prirevia.ultrasonic.model.BoostedTracksViewModel
import org.prirevia.ultrasonic.model.ServerSettingsModel
import org.prirevia.ultrasonic.service.AutoCacheManager

/**
 * Koin module for the server list, the active server and what hangs on its meta database.
 */
val appModule = module {
    single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "ultrasonic-database").build() }
    single<ServerSettingDao> { get<AppDatabase>().serverSettingDao() }
    single { ActiveServerProvider(androidContext(), get()) }
    viewModel { ServerSettingsModel() }

    // Factories: each request is made for the server active at that moment
    factory {
        val server = get<ActiveServerProvider>().getActiveServer()
        SubsonicClientConfiguration(
            baseUrl = server.url,
            username = server.userName,
            password = server.password,
            clientID = "Ultrasonic"
        )
    }
    factory { SubsonicAPIClient(get()) }

    // A factory, so that each user gets the meta database of the server active at that moment
    factory { BoostRepository(get<ActiveServerProvider>().getActiveMetaDatabase()) }
    viewModel { BoostedTracksViewModel(androidApplication()) }

    // Reads the meta database of the active server at each call, so one instance serves them all
    single { AutoCacheManager() }
}
