/*
 * Answers each MusicService call with queries on the offline meta database, through the DAOs for
 * albums, artists and tracks. Nothing here asks the server. Every refresh flag and the
 * musicFolderId are ignored. Random picks, starred lists and the search limits are worked out in
 * memory or per DAO call.
 */
package org.prirevia.ultrasonic.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.MetaDatabase
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.ArtistOrIndex
import org.prirevia.ultrasonic.domain.MusicDirectory
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.SearchResult
import org.prirevia.ultrasonic.domain.Track

/**
 * The music service while offline: answers from the offline meta database that auto-cache
 * fills. It holds no playlists, and playlists cannot be changed offline.
 */
class OfflineMusicService : MusicService, KoinComponent {
    private val activeServerProvider: ActiveServerProvider by inject()

    /**
     * Asks the provider again on every access instead of holding one database instance.
     */
    private val database: MetaDatabase
        get() = activeServerProvider.getOfflineMetaDatabase()

    override fun getAlbumList(
        type: AlbumListType,
        size: Int,
        offset: Int,
        musicFolderId: String?
    ): List<Album> {
        val albumDao = database.albumDao()
        // Orderings that need server statistics (recent, frequent, highest…) have nothing to go on
        return when (type) {
            // Shuffles the whole album table and keeps the first size entries; offset is not used,
            // so each call is a new random draw.
            AlbumListType.RANDOM -> albumDao.get().shuffled().take(size)
            AlbumListType.NEWEST -> albumDao.orderedByAge(size, offset)
            AlbumListType.SORTED_BY_NAME -> albumDao.orderedByName(size, offset)
            AlbumListType.SORTED_BY_ARTIST -> albumDao.orderedByArtist(size, offset)
            // Loads every album and pages in memory: with offset 20 and size 10 it returns starred
            // albums 21 to 30, in the order get() gives them.
            AlbumListType.STARRED -> albumDao.get().filter { it.starred }.drop(offset).take(size)
            else -> emptyList()
        }
    }

    /**
     * The offline database keeps one kind of album, so the ID3 list is the same query as the
     * folder list.
     */
    override fun getAlbumList2(
        type: AlbumListType,
        size: Int,
        offset: Int,
        musicFolderId: String?
    ): List<Album> = getAlbumList(type, size, offset, musicFolderId)

    /**
     * An album with no cached tracks gives an empty directory that still has the given id and
     * name.
     */
    override fun getAlbumAsDir(id: String, name: String?, refresh: Boolean): MusicDirectory =
        MusicDirectory(id, name, database.trackDao().byAlbum(id).toMutableList())

    override fun getArtists(refresh: Boolean): List<ArtistOrIndex> = database.artistDao().get()

    override fun getAlbumsOfArtist(id: String, name: String?, refresh: Boolean): List<Album> =
        database.albumDao().byArtist(id)

    override fun getAlbum(id: String, name: String?, refresh: Boolean): Album? =
        database.albumDao().get(id)

    override fun getPlaylists(refresh: Boolean): List<Playlist> = emptyList()

    /**
     * Returns an empty directory carrying the asked id and name, not null.
     */
    override fun getPlaylist(id: String, name: String?): MusicDirectory = MusicDirectory(id, name)

    /**
     * With fewer cached tracks than size, all of them come back, shuffled.
     */
    override fun getRandomSongs(size: Int): MusicDirectory =
        MusicDirectory(children = database.trackDao().get().shuffled().take(size).toMutableList())

    /**
     * SEARCH_LIMIT caps each of the three kinds separately, so one search gives up to 60 results.
     */
    override fun search(query: String): SearchResult =
        SearchResult(
            artists = database.artistDao().searchArtists(query, SEARCH_LIMIT),
            albums = database.albumDao().searchAlbums(query, SEARCH_LIMIT),
            songs = database.trackDao().searchTracks(query, SEARCH_LIMIT)
        )

    /**
     * Only albums and songs are filtered for the starred flag; artists stay at the SearchResult
     * default.
     */
    override fun getStarred2(): SearchResult =
        SearchResult(
            albums = database.albumDao().get().filter { it.starred },
            songs = database.trackDao().get().filter { it.starred }
        )

    /**
     * Throws instead of doing nothing, so a caller cannot take the call as having worked.
     */
    override fun createPlaylist(name: String, tracks: List<Track>) {
        throw UnsupportedOperationException("Playlists cannot be created offline")
    }

    override fun updatePlaylist(
        id: String,
        name: String?,
        comment: String?,
        public: Boolean?,
        songIdsToAdd: List<String>?,
        songIndexesToRemove: List<Int>?
    ) {
        throw UnsupportedOperationException("Playlists cannot be changed offline")
    }

    companion object {
        /** The most search results of each kind */
        private const val SEARCH_LIMIT = 20
    }
}
