/*
 * Maps the JSON payload of each Subsonic call onto a class that extends SubsonicResponse, so
 * status and error are read together with the payload. Single objects are nullable properties,
 * left null when the server leaves them out, as it does on a failed status. Lists come through a
 * wrapper class for the outer key, and a getter on the response returns the wrapper's inner list,
 * which is empty when either level is missing.
 */
package org.prirevia.ultrasonic.api.subsonic.response

import com.fasterxml.jackson.annotation.JsonProperty
import org.prirevia.ultrasonic.api.subsonic.models.Album
import org.prirevia.ultrasonic.api.subsonic.models.Artist
import org.prirevia.ultrasonic.api.subsonic.models.Indexes
import org.prirevia.ultrasonic.api.subsonic.models.MusicDirectory
import org.prirevia.ultrasonic.api.subsonic.models.MusicDirectoryChild
import org.prirevia.ultrasonic.api.subsonic.models.Playlist
import org.prirevia.ultrasonic.api.subsonic.models.SearchThreeResult
import org.prirevia.ultrasonic.api.subsonic.models.Starred2

// The server nests most lists one level deeper than the callers want them
// ({"albumList2": {"album": [...]}}); these wrappers take that level off.

/** One page of getAlbumList: albums as folders. */
class GetAlbumListResponse(
    @JsonProperty("albumList") private val albumWrapper: ChildWrapper = ChildWrapper()
) : SubsonicResponse() {
    /**
     * Reads {"albumList": {"album": [a, b]}} as [a, b]; with no albumList key the default wrapper
     * makes this an empty list, never null.
     */
    val albumList: List<MusicDirectoryChild> get() = albumWrapper.album
}

/** One page of getAlbumList2: albums of the ID3 view. */
class GetAlbumList2Response(
    @JsonProperty("albumList2") private val albumWrapper: AlbumWrapper = AlbumWrapper()
) : SubsonicResponse() {
    val albumList: List<Album> get() = albumWrapper.album
}

class GetAlbumResponse(val album: Album? = null) : SubsonicResponse()

class GetArtistsResponse(
    @JsonProperty("artists") val indexes: Indexes? = null
) : SubsonicResponse()

class GetArtistResponse(val artist: Artist? = null) : SubsonicResponse()

class GetMusicDirectoryResponse(
    @JsonProperty("directory") val musicDirectory: MusicDirectory? = null
) : SubsonicResponse()

class GetSongResponse(val song: MusicDirectoryChild? = null) : SubsonicResponse()

class GetRandomSongsResponse(
    @JsonProperty("randomSongs") private val songsWrapper: SongWrapper = SongWrapper()
) : SubsonicResponse() {
    /**
     * Unwraps like albumList: {"randomSongs": {"song": [...]}} gives the songs.
     */
    val songsList: List<MusicDirectoryChild> get() = songsWrapper.song
}

class SearchThreeResponse(
    @JsonProperty("searchResult3") val searchResult: SearchThreeResult? = null
) : SubsonicResponse()

class GetStarredTwoResponse(
    @JsonProperty("starred2") val starred2: Starred2? = null
) : SubsonicResponse()

class GetPlaylistsResponse(
    @JsonProperty("playlists") private val playlistsWrapper: PlaylistWrapper = PlaylistWrapper()
) : SubsonicResponse() {
    val playlists: List<Playlist> get() = playlistsWrapper.playlist
}

/** getPlaylist, and createPlaylist on servers that return the new playlist (API 1.14 and later). */
class GetPlaylistResponse(val playlist: Playlist? = null) : SubsonicResponse()

class ChildWrapper(val album: List<MusicDirectoryChild> = emptyList())

class AlbumWrapper(val album: List<Album> = emptyList())

class SongWrapper(val song: List<MusicDirectoryChild> = emptyList())

class PlaylistWrapper(val playlist: List<Playlist> = emptyList())
