package org.prirevia.ultrasonic.service

import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.ArtistOrIndex
import org.prirevia.ultrasonic.domain.MusicDirectory
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.SearchResult
import org.prirevia.ultrasonic.domain.Track

/**
 * Where the app gets its music from: the server (RESTMusicService) or, while offline, what
 * auto-cache keeps in the offline meta database (OfflineMusicService). All calls block; callers
 * run them on the IO dispatcher. Get the one in use from MusicServiceFactory.
 */
interface MusicService {
    /** Albums as folders (getAlbumList) */
    fun getAlbumList(type: AlbumListType, size: Int, offset: Int, musicFolderId: String?): List<Album>

    /** Albums of the ID3 view (getAlbumList2) */
    fun getAlbumList2(type: AlbumListType, size: Int, offset: Int, musicFolderId: String?): List<Album>

    /** An album with its tracks */
    fun getAlbumAsDir(id: String, name: String?, refresh: Boolean): MusicDirectory

    /** All artists of the library (getArtists) */
    fun getArtists(refresh: Boolean): List<ArtistOrIndex>

    fun getAlbumsOfArtist(id: String, name: String?, refresh: Boolean): List<Album>

    /** An album without its tracks, or null when there is none with this id */
    fun getAlbum(id: String, name: String?, refresh: Boolean): Album?

    fun getPlaylists(refresh: Boolean): List<Playlist>

    /** A playlist with its tracks, in playlist order */
    fun getPlaylist(id: String, name: String?): MusicDirectory

    fun getRandomSongs(size: Int): MusicDirectory

    fun search(query: String): SearchResult

    /** What the user starred: artists, albums and songs */
    fun getStarred2(): SearchResult

    fun createPlaylist(name: String, tracks: List<Track>)

    /**
     * Changes a playlist; null leaves a field as it is. The positions in songIndexesToRemove count
     * in the playlist as it was before this call: they are removed first, then songIdsToAdd are
     * appended.
     */
    fun updatePlaylist(
        id: String,
        name: String? = null,
        comment: String? = null,
        public: Boolean? = null,
        songIdsToAdd: List<String>? = null,
        songIndexesToRemove: List<Int>? = null
    )
}
