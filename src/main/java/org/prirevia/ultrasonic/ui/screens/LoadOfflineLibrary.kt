package org.prirevia.ultrasonic.ui.screens

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.MetaDatabase
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Artist
import org.prirevia.ultrasonic.domain.Track

// The offline meta database, which auto-cache fills with what is on disk
private val offlineMetaDatabase: MetaDatabase
    get() = GlobalContext.get().get<ActiveServerProvider>().getOfflineMetaDatabase()

/** The albums available offline, by title */
internal suspend fun loadOfflineAlbums(): List<Album> = withContext(Dispatchers.IO) {
    offlineMetaDatabase.albumDao().get().sortedBy { (it.title ?: it.name)?.lowercase() }
}

/** The artists available offline, by name */
internal suspend fun loadOfflineArtists(): List<Artist> = withContext(Dispatchers.IO) {
    offlineMetaDatabase.artistDao().get().sortedBy { it.name?.lowercase() }
}

/** The offline tracks of an album, in disc and track order */
internal suspend fun loadTracksForAlbum(albumId: String): List<Track> = withContext(Dispatchers.IO) {
    offlineMetaDatabase.trackDao().byAlbum(albumId)
        .sortedWith(compareBy({ it.discNumber ?: 0 }, { it.track ?: 0 }))
}
