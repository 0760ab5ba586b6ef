/*
 * Checks that once the offline database is the active server, the music service answers album,
 * artist, directory and search calls from rows stored in that database, returns no playlists and
 * refuses to create one. The test writes one album and one track straight through the DAOs before
 * it asks the factory for a service, and it compares only ids or titles. The teardown stops the
 * app, so the next test starts from a fresh state.
 */
package org.prirevia.ultrasonic.service

import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.stopApp

@RunWith(AndroidJUnit4::class)
class OfflineMusicServiceTest {
    @After
    fun tearDown() = stopApp()

    @Test
    fun withNoServerTheOfflineDatabaseAnswers() = runBlocking<Unit>(Dispatchers.IO) {
        // Room refuses the main thread; callers of the music service run it on IO
        val provider = GlobalContext.get().get<ActiveServerProvider>()
        // Choosing the offline index comes before getOfflineMetaDatabase and getMusicService, so
        // both of them resolve to the offline store.
        provider.setActiveServerByIndex(ActiveServerProvider.OFFLINE_DB_INDEX)
        val offline = provider.getOfflineMetaDatabase()
        offline.albumDao().insert(Album("al-9", title = "Cached Album", artist = "Someone", artistId = "ar-9"))
        offline.trackDao().insert(Track("tr-90", title = "Cached Song", albumId = "al-9", album = "Cached Album"))

        val service = MusicServiceFactory.getMusicService()

        // A random list of 9 from offset 0 with no folder: only one album is stored, so the random
        // order cannot change the result.
        assertEquals(listOf("al-9"), service.getAlbumList2(AlbumListType.RANDOM, 9, 0, null).map { it.id })
        assertEquals(listOf("al-9"), service.getAlbumsOfArtist("ar-9", "Someone", false).map { it.id })
        assertEquals(listOf("Cached Song"), service.getAlbumAsDir("al-9", "Cached Album", false).tracks.map { it.title })
        // The lowercase query still returns the track whose title and album start with "Cached".
        assertEquals(listOf("tr-90"), service.search("cached").songs.map { it.id })
        // Playlists live on the server only
        assertEquals(emptyList<Any>(), service.getPlaylists(false))
        // Creating a playlist must throw; quietly doing nothing would fail this check.
        assertThrows(UnsupportedOperationException::class.java) {
            service.createPlaylist("Offline", emptyList())
        }
    }
}
