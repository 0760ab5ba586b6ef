/*
 * Drives the list view models resolved from Koin against the stub server. Each test calls a
 * model's load or edit method inside runBlocking, then reads the model's LiveData after the main
 * looper has delivered the posted value. The tests cover random albums, an artist's albums, an
 * album's tracks, search, and a playlist round trip of creating, adding, reordering and removing.
 */
package org.prirevia.ultrasonic.model

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.StubServer
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.stopApp
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ListModelsTest {
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() = StubServer.useAsActiveServer()

    @After
    fun tearDown() = stopApp()

    @Test
    fun nineRandomAlbumsComeFromTheServer() = runBlocking {
        val model = koin.get<AlbumListModel>()

        // Nine albums are asked for but the stub has five, so all five are expected. They are
        // compared as a set because the order is random.
        model.getAlbums(AlbumListType.RANDOM, 9, 0, false, false)

        val albums = valueOf(model.list)
        assertEquals(setOf("al-1", "al-2", "al-3", "al-4", "al-5"), albums.map { it.id }.toSet())
        // Every album must be stamped with the active server's id.
        assertTrue(albums.all { it.serverId == koin.get<ActiveServerProvider>().getActiveServer().id })
    }

    @Test
    fun anArtistsAlbums() = runBlocking {
        val model = koin.get<AlbumListModel>()

        model.getAlbumsOfArtist(false, "ar-1", "Aurora Lane")

        // Only the two albums of ar-1 are expected, in this order.
        assertEquals(listOf("Morning Light", "Evening Tide"), valueOf(model.list).map { it.title })
    }

    @Test
    fun anAlbumsTracks() = runBlocking {
        val model = koin.get<TrackCollectionModel>()

        model.getAlbum(false, "al-1", "Morning Light")

        assertEquals(
            listOf("First Light", "Coffee Steam", "Open Window"),
            valueOf(model.currentList).map { it.title }
        )
    }

    @Test
    fun searchFindsAlbumsAndSongsByAWord() = runBlocking {
        val model = koin.get<SearchListModel>()

        // The word matches the album Morning Light (al-1) and the song First Light (tr-1), and no
        // artist.
        model.search("light")

        val result = valueOf(model.searchResult)!!
        assertEquals(listOf("al-1"), result.albums.map { it.id })
        assertEquals(listOf("tr-1"), result.songs.map { it.id })
        assertTrue(result.artists.isEmpty())
    }

    @Test
    fun playlistCreatedThenAddedToReorderedAndTrimmed() = runBlocking {
        val model = koin.get<PlaylistModel>()
        val tracks = koin.get<TrackCollectionModel>()

        // Starts as [tr-1, tr-2]. Reloading with refresh gives the new id. Adding tr-3 gives [1,
        // 2, 3], reordering gives [3, 1, 2], and removing index 1 drops tr-1, leaving [3, 2].
        model.createPlaylist("Mix", listOf(Track("tr-1"), Track("tr-2")))
        model.getPlaylists(true)
        val id = valueOf(model.playlists).single { it.name == "Mix" }.id
        model.addTrackToPlaylist(id, "tr-3")
        model.reorderPlaylist(id, listOf("tr-3", "tr-1", "tr-2"))
        model.removeTrackFromPlaylist(id, 1)

        tracks.getPlaylist(id = id, name = "Mix")
        assertEquals(listOf("tr-3", "tr-2"), valueOf(tracks.currentList).map { it.id })
    }

    /** The models post from the IO dispatcher: let the main looper deliver the value */
    private fun <T> valueOf(liveData: LiveData<T>): T {
        shadowOf(Looper.getMainLooper()).idle()
        return liveData.value as T
    }
}
