/*
 * Each method runs one request synchronously on the calling thread through execute(), then
 * throwOnFailure turns a refusal into an exception. Results are converted by
 * APIMusicDirectoryConverter and tagged with the active server's id. Album and artist results are
 * also written to the meta database, while playlists, random songs, search and starred results are
 * not stored. A response without its payload gives an empty result or null instead of an
 * exception. The refresh flags are never read, so the server is asked on every call.
 */
package org.prirevia.ultrasonic.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.prirevia.ultrasonic.api.subsonic.SubsonicAPIClient
import org.prirevia.ultrasonic.api.subsonic.SubsonicAPIDefinition
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.api.subsonic.throwOnFailure
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.MetaDatabase
import org.prirevia.ultrasonic.domain.APIMusicDirectoryConverter
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.ArtistOrIndex
import org.prirevia.ultrasonic.domain.MusicDirectory
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.SearchResult
import org.prirevia.ultrasonic.domain.Track
import timber.log.Timber

/**
 * The music service of the active server, over its Subsonic REST API. A server's refusal is
 * thrown as SubsonicRESTException. The albums and artists it fetches are kept in the active
 * server's meta database, where the smart playlists and auto-cache look them up.
 */
class RESTMusicService : MusicService, KoinComponent {
    /**
     * Gives the server id and meta database at the time of each call, as neither is cached here.
     */
    private val activeServerProvider: ActiveServerProvider by inject()

    /** The client of the server active at the moment of the call */
    private val api: SubsonicAPIDefinition
        get() = get<SubsonicAPIClient>().api

    private val serverId: Int
        get() = activeServerProvider.getActiveServer().id

    private val metaDatabase: MetaDatabase
        get() = activeServerProvider.getActiveMetaDatabase()

    override fun getAlbumList(
        type: AlbumListType,
        size: Int,
        offset: Int,
        musicFolderId: String?
    ): List<Album> {
        val response = api.getAlbumList(type, size, offset, musicFolderId).execute().throwOnFailure()
        // Read once into a local, so every album of this response carries the same id and the
        // lambda makes no provider lookup per entry.
        val serverId = serverId
        return response.albumList.map { APIMusicDirectoryConverter.toAlbumEntity(it, serverId) }
            .also { metaDatabase.albumDao().upsert(it) }
    }

    override fun getAlbumList2(
        type: AlbumListType,
        size: Int,
        offset: Int,
        musicFolderId: String?
    ): List<Album> {
        val response = api.getAlbumList2(type, size, offset, musicFolderId).execute().throwOnFailure()
        val serverId = serverId
        return response.albumList.map { APIMusicDirectoryConverter.toDomainEntity(it, serverId) }
            .also { metaDatabase.albumDao().upsert(it) }
    }

    override fun getAlbumAsDir(id: String, name: String?, refresh: Boolean): MusicDirectory {
        // Unlike getAlbum, this returns the tracks and stores nothing. A missing album gives an
        // empty directory with the given id and name.
        val album = api.getAlbum(id).execute().throwOnFailure().album
            ?: return MusicDirectory(id, name)
        return APIMusicDirectoryConverter.toMusicDirectory(album, serverId)
    }

    override fun getArtists(refresh: Boolean): List<ArtistOrIndex> {
        // A null index leaves the database untouched; otherwise the whole artist list goes to set,
        // not to an upsert.
        val indexes = api.getArtists().execute().throwOnFailure().indexes ?: return emptyList()
        return APIMusicDirectoryConverter.toArtistList(indexes, serverId)
            .also { metaDatabase.artistDao().set(it) }
    }

    override fun getAlbumsOfArtist(id: String, name: String?, refresh: Boolean): List<Album> {
        // Albums of an artist without artist data come back empty and nothing is stored.
        val artist = api.getArtist(id).execute().throwOnFailure().artist ?: return emptyList()
        val serverId = serverId
        return artist.albumList.map { APIMusicDirectoryConverter.toDomainEntity(it, serverId) }
            .also { metaDatabase.albumDao().upsert(it) }
    }

    override fun getAlbum(id: String, name: String?, refresh: Boolean): Album? {
        // Makes the same request as getAlbumAsDir, but keeps only the album and upserts it.
        val album = api.getAlbum(id).execute().throwOnFailure().album ?: return null
        return APIMusicDirectoryConverter.toDomainEntity(album, serverId)
            .also { metaDatabase.albumDao().upsert(it) }
    }

    /**
     * Playlists are converted without a server id and are not stored.
     */
    override fun getPlaylists(refresh: Boolean): List<Playlist> =
        api.getPlaylists().execute().throwOnFailure().playlists
            .map { APIMusicDirectoryConverter.toDomainEntity(it) }

    override fun getPlaylist(id: String, name: String?): MusicDirectory {
        // The id always comes from the server. The name falls back to the one passed in only when
        // the server sends none.
        val playlist = api.getPlaylist(id).execute().throwOnFailure().playlist
            ?: return MusicDirectory(id, name)
        val serverId = serverId
        return MusicDirectory(
            id = playlist.id,
            name = playlist.name ?: name,
            children = playlist.entriesList.mapTo(mutableListOf()) {
                APIMusicDirectoryConverter.toTrackEntity(it, serverId)
            }
        )
    }

    override fun getRandomSongs(size: Int): MusicDirectory {
        // Random songs are converted to tracks only; none are written to the database.
        val songs = api.getRandomSongs(size).execute().throwOnFailure().songsList
        val serverId = serverId
        return MusicDirectory(
            children = songs.mapTo(mutableListOf()) { APIMusicDirectoryConverter.toTrackEntity(it, serverId) }
        )
    }

    override fun search(query: String): SearchResult {
        // A missing search result becomes an empty SearchResult, not null.
        val result = api.search3(query).execute().throwOnFailure().searchResult ?: return SearchResult()
        return APIMusicDirectoryConverter.toDomainEntity(result, serverId)
    }

    override fun getStarred2(): SearchResult {
        // Starred artists, albums and songs all share the one server id read below.
        val starred = api.getStarred2().execute().throwOnFailure().starred2 ?: return SearchResult()
        val serverId = serverId
        return SearchResult(
            artists = starred.artistList.map { APIMusicDirectoryConverter.toDomainEntity(it, serverId) },
            albums = starred.albumList.map { APIMusicDirectoryConverter.toDomainEntity(it, serverId) },
            songs = starred.songList.map { APIMusicDirectoryConverter.toTrackEntity(it, serverId) }
        )
    }

    override fun createPlaylist(name: String, tracks: List<Track>) {
        Timber.d("Creating playlist %s with %d tracks", name, tracks.size)
        // Only the track ids are sent, in the order of tracks; throwOnFailure's value is dropped.
        api.createPlaylist(name, tracks.map { it.id }).execute().throwOnFailure()
    }

    override fun updatePlaylist(
        id: String,
        name: String?,
        comment: String?,
        public: Boolean?,
        songIdsToAdd: List<String>?,
        songIndexesToRemove: List<Int>?
    ) {
        // The arguments go through as given, nulls included, so the server applies the removal
        // positions and additions.
        api.updatePlaylist(id, name, comment, public, songIdsToAdd, songIndexesToRemove)
            .execute().throwOnFailure()
    }
}
