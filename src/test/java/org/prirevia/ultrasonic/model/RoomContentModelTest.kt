/*
 * Adds an album and then a playlist to a new room through RoomListModel. RoomContentModel is then
 * built by hand from the active server's DAOs. The test checks that loadRoomContent returns the
 * items in the order they were saved, and that the order written by reorderContent survives a
 * reload.
 */
package org.prirevia.ultrasonic.model

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.StubServer
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.domain.RoomContent
import org.prirevia.ultrasonic.service.MusicServiceFactory
import org.prirevia.ultrasonic.stopApp
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class RoomContentModelTest {
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() = StubServer.useAsActiveServer()

    @After
    fun tearDown() = stopApp()

    @Test
    fun albumAndPlaylistAddedToARoomComeBackInTheOrderSaved() = runBlocking {
        val rooms = koin.get<RoomListModel>()
        val room = rooms.createRoom("Evenings", "")!!
        val musicService = MusicServiceFactory.getMusicService()
        // The album fetch runs on the IO dispatcher.
        val album = withContext(Dispatchers.IO) { musicService.getAlbum("al-2", null, false)!! }
        assertTrue(rooms.addAlbumToRoom(room.id, album))
        assertTrue(rooms.addPlaylistToRoom(room.id, musicService.getPlaylists(false).first { it.id == "pl-2" }))
        val provider = koin.get<ActiveServerProvider>()
        val database = provider.getActiveMetaDatabase()
        // The DAOs come from the active server's meta database, the same database RoomListModel
        // wrote to, so the model reads what was just added.
        val model = RoomContentModelFactory(
            database.roomDao(), database.roomAlbumDao(), database.roomPlaylistDao(), database.albumDao(), provider
        ).create(RoomContentModel::class.java)

        model.loadRoomContent(room.id, "Evenings")
        val content = valueOf(model.roomContent)
        // The album was added before the playlist, hence al-2 before pl-2.
        assertEquals(listOf("al-2", "pl-2"), content.map(::idOf))

        // The reversed list is saved and then loaded again, so the order asserted below has to
        // come back from storage.
        model.reorderContent(room.id, content.reversed())
        model.loadRoomContent(room.id, "Evenings")
        assertEquals(listOf("pl-2", "al-2"), valueOf(model.roomContent).map(::idOf))
    }

    /**
     * Maps both kinds of content to an id so they can be compared in one list.
     */
    private fun idOf(content: RoomContent) = when (content) {
        is RoomContent.AlbumContent -> content.album.id
        is RoomContent.PlaylistContent -> content.playlist.id
    }

    private fun <T> valueOf(liveData: LiveData<T>): T {
        shadowOf(Looper.getMainLooper()).idle()
        // The !! makes the test fail if nothing has been loaded.
        return liveData.value!!
    }
}
