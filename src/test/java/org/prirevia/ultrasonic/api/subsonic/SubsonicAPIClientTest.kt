/*
 * Checks the Subsonic API client against the stub server that StubServer describes. Each test
 * builds a fresh client, calls one endpoint, and checks the parsed response. The tests cover the
 * order of the album list, an album's songs and how they convert into track entities, a refused
 * login, and how a stream URL carries its credentials.
 */
package org.prirevia.ultrasonic.api.subsonic

import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.prirevia.ultrasonic.StubServer
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.domain.APIMusicDirectoryConverter

class SubsonicAPIClientTest {
    /**
     * The password defaults to the stub's own, so passing another one makes the login fail. Each
     * call builds a new client, so the tests share no client state.
     */
    private fun client(password: String = StubServer.password) =
        SubsonicAPIClient(
            SubsonicClientConfiguration(StubServer.baseUrl, StubServer.user, password, "test")
        )

    @Test
    fun albumListSortedByNameListsTheLibrary() {
        val response = client().api
            .getAlbumList2(type = AlbumListType.SORTED_BY_NAME, size = 500, offset = 0)
            .execute()

        assertTrue(response.isSuccessful)
        val albums = response.body()!!.albumList
        // Sorted by name, al-2 comes first because its name, Evening Tide, sorts before the
        // others. The rest of the expected order follows the stub library's album names.
        assertEquals(listOf("al-2", "al-1", "al-3", "al-4", "al-5"), albums.map { it.id })
        assertEquals("Evening Tide", albums[0].name)
    }

    @Test
    fun albumCarriesItsSongsAsTracks() {
        val album = client().api.getAlbum("al-1").execute().throwOnFailure().album!!

        assertEquals("Morning Light", album.name)
        assertEquals(listOf("First Light", "Coffee Steam", "Open Window"), album.songList.map { it.title })

        // The second song of al-1 is converted with server id 3. Its serverId coming back as 3
        // shows that the converter stamps the id it is given, not one taken from the response.
        val track = APIMusicDirectoryConverter.toTrackEntity(album.songList[1], 3)
        assertEquals("tr-2", track.id)
        assertEquals(3, track.serverId)
        assertEquals("al-1", track.albumId)
        assertEquals("Aurora Lane", track.artist)
        assertEquals("ar-1", track.artistId)
        assertEquals(2, track.track)
        assertEquals(2, track.duration)
        assertEquals("wav", track.suffix)
        assertFalse(track.isDirectory)
        assertFalse(track.starred)
        assertEquals(1704189600000L, track.created!!.time)
    }

    @Test
    fun wrongPasswordIsRefusedWithCode40() {
        val response = client(password = "wrong").api.ping().execute()

        // The HTTP call succeeds; it is throwOnFailure that turns the error in the body into a
        // SubsonicRESTException carrying the server's code and message.
        val e = assertThrows(SubsonicRESTException::class.java) { response.throwOnFailure() }
        assertEquals(40, e.code)
        assertEquals("Wrong username or password", e.message)
    }

    @Test
    fun theStreamUrlSignsInWithATokenInsteadOfThePassword() {
        val url = client().getStreamUrl("tr-1").toHttpUrl()

        // No plain password parameter, and a 32-character t parameter, which is the length of a
        // hex MD5 digest as Subsonic token authentication sends it.
        assertNull(url.queryParameter("p"))
        assertEquals(32, url.queryParameter("t")!!.length)
    }
}
