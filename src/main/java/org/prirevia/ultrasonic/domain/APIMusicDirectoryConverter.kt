/*
 * Maps Subsonic API models onto the domain classes field by field and stamps each result with the
 * serverId it is given. Folder entries are split by isDir into Album or Track. An ID3 album
 * becomes either a bare Album or a MusicDirectory of its songs. The getArtists indexes are
 * flattened, with each artist tagged by the name of its index. Search results reuse the same
 * converters for each of their three lists. A starred flag is true whenever the API gave any
 * starred value, and a missing bookmark position becomes 0.
 */
package org.prirevia.ultrasonic.domain

import org.prirevia.ultrasonic.api.subsonic.models.Indexes
import org.prirevia.ultrasonic.api.subsonic.models.MusicDirectoryChild
import org.prirevia.ultrasonic.api.subsonic.models.SearchThreeResult
import org.prirevia.ultrasonic.api.subsonic.models.Album as APIAlbum
import org.prirevia.ultrasonic.api.subsonic.models.Artist as APIArtist
import org.prirevia.ultrasonic.api.subsonic.models.MusicDirectory as APIMusicDirectory
import org.prirevia.ultrasonic.api.subsonic.models.Playlist as APIPlaylist

/**
 * Turns what the Subsonic client returns into the domain classes the app caches and shows.
 * serverId is the id of the server the data came from.
 */
object APIMusicDirectoryConverter {
    /** A song entry as a Track. */
    fun toTrackEntity(child: MusicDirectoryChild, serverId: Int): Track =
        Track(
            id = child.id,
            serverId = serverId,
            parent = child.parent,
            isDirectory = child.isDir,
            title = child.title,
            album = child.album,
            albumId = child.albumId,
            artist = child.artist,
            artistId = child.artistId,
            track = child.track,
            year = child.year,
            genre = child.genre,
            contentType = child.contentType,
            suffix = child.suffix,
            transcodedContentType = child.transcodedContentType,
            transcodedSuffix = child.transcodedSuffix,
            coverArt = child.coverArt,
            size = child.size,
            songCount = child.songCount,
            duration = child.duration,
            bitRate = child.bitRate,
            path = child.path,
            isVideo = child.isVideo,
            starred = child.starred != null,
            discNumber = child.discNumber,
            type = child.type,
            created = child.created,
            bookmarkPosition = child.bookmarkPosition?.toInt() ?: 0,
            userRating = child.userRating,
            averageRating = child.averageRating,
            name = child.name
        )

    /** A folder entry (getAlbumList, getMusicDirectory) as an Album. */
    fun toAlbumEntity(child: MusicDirectoryChild, serverId: Int): Album =
        Album(
            id = child.id,
            serverId = serverId,
            parent = child.parent,
            album = child.album,
            title = child.title,
            name = child.name ?: child.title,
            discNumber = child.discNumber,
            coverArt = child.coverArt,
            songCount = child.songCount,
            created = child.created,
            artist = child.artist,
            artistId = child.artistId,
            duration = child.duration,
            year = child.year,
            genre = child.genre,
            starred = child.starred != null,
            path = child.path
        )

    /** An ID3 album as an Album; its songs are left out (see toMusicDirectory). */
    fun toDomainEntity(album: APIAlbum, serverId: Int): Album =
        Album(
            id = album.id,
            serverId = serverId,
            parent = album.artistId,
            album = album.name,
            title = album.name,
            name = album.name,
            coverArt = album.coverArt,
            songCount = album.songCount?.toLong(),
            created = album.created,
            artist = album.artist,
            artistId = album.artistId,
            duration = album.duration,
            year = album.year,
            genre = album.genre,
            starred = album.starred != null
        )

    /** An ID3 album with its songs, as a directory of tracks. */
    fun toMusicDirectory(album: APIAlbum, serverId: Int): MusicDirectory =
        MusicDirectory(
            id = album.id,
            name = album.name,
            children = album.songList.mapTo(mutableListOf()) { toTrackEntity(it, serverId) }
        )

    /** A folder: its sub-folders become albums, its songs tracks. */
    fun toDomainEntity(directory: APIMusicDirectory, serverId: Int): MusicDirectory =
        MusicDirectory(
            id = directory.id,
            name = directory.name,
            children = directory.childList.mapTo(mutableListOf()) {
                // Each child is checked on its own, so one folder can hold Album and Track entries
                // mixed in server order. MusicDirectory.tracks later keeps only the Track entries.
                if (it.isDir) toAlbumEntity(it, serverId) else toTrackEntity(it, serverId)
            }
        )

    /**
     * The index is set only by toArtistList; called without it, as from search, the artist's index
     * stays null. A present albumCount is widened to Long, and a null one stays null.
     */
    fun toDomainEntity(artist: APIArtist, serverId: Int, index: String? = null): Artist =
        Artist(
            id = artist.id,
            serverId = serverId,
            name = artist.name,
            index = index,
            coverArt = artist.coverArt,
            albumCount = artist.albumCount?.toLong()
        )

    /** All artists of getArtists, each with the index letter it is filed under. */
    fun toArtistList(indexes: Indexes, serverId: Int): List<Artist> =
        indexes.indexList.flatMap { index ->
            index.artists.map { toDomainEntity(it, serverId, index.name) }
        }

    /**
     * Takes no serverId because Playlist has no such field. All fields are copied unchanged, and
     * created stays a String.
     */
    fun toDomainEntity(playlist: APIPlaylist): Playlist =
        Playlist(
            id = playlist.id,
            name = playlist.name,
            owner = playlist.owner,
            comment = playlist.comment,
            songCount = playlist.songCount,
            created = playlist.created,
            public = playlist.public
        )

    /**
     * The artists go through the Artist converter without an index, so each has a null index. The
     * albums use the ID3 album converter and the songs the Track converter, all tagged with the
     * same serverId.
     */
    fun toDomainEntity(result: SearchThreeResult, serverId: Int): SearchResult =
        SearchResult(
            artists = result.artistList.map { toDomainEntity(it, serverId) },
            albums = result.albumList.map { toDomainEntity(it, serverId) },
            songs = result.songList.map { toTrackEntity(it, serverId) }
        )
}
