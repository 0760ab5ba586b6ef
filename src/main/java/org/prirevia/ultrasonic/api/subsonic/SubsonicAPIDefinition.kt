package org.prirevia.ultrasonic.api.subsonic

import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.api.subsonic.response.GetAlbumList2Response
import org.prirevia.ultrasonic.api.subsonic.response.GetAlbumListResponse
import org.prirevia.ultrasonic.api.subsonic.response.GetAlbumResponse
import org.prirevia.ultrasonic.api.subsonic.response.GetArtistResponse
import org.prirevia.ultrasonic.api.subsonic.response.GetArtistsResponse
import org.prirevia.ultrasonic.api.subsonic.response.GetMusicDirectoryResponse
import org.prirevia.ultrasonic.api.subsonic.response.GetPlaylistResponse
import org.prirevia.ultrasonic.api.subsonic.response.GetPlaylistsResponse
import org.prirevia.ultrasonic.api.subsonic.response.GetRandomSongsResponse
import org.prirevia.ultrasonic.api.subsonic.response.GetSongResponse
import org.prirevia.ultrasonic.api.subsonic.response.GetStarredTwoResponse
import org.prirevia.ultrasonic.api.subsonic.response.SearchThreeResponse
import org.prirevia.ultrasonic.api.subsonic.response.SubsonicResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The Subsonic REST methods the app calls. SubsonicAPIClient adds the authentication and format
 * parameters to each; a null parameter is left out of the request.
 */
interface SubsonicAPIDefinition {
    @GET("ping.view")
    fun ping(): Call<SubsonicResponse>

    @GET("getAlbumList.view")
    fun getAlbumList(
        @Query("type") type: AlbumListType,
        @Query("size") size: Int? = null,
        @Query("offset") offset: Int? = null,
        @Query("musicFolderId") musicFolderId: String? = null
    ): Call<GetAlbumListResponse>

    @GET("getAlbumList2.view")
    fun getAlbumList2(
        @Query("type") type: AlbumListType,
        @Query("size") size: Int? = null,
        @Query("offset") offset: Int? = null,
        @Query("musicFolderId") musicFolderId: String? = null
    ): Call<GetAlbumList2Response>

    @GET("getAlbum.view")
    fun getAlbum(@Query("id") id: String): Call<GetAlbumResponse>

    @GET("getArtists.view")
    fun getArtists(@Query("musicFolderId") musicFolderId: String? = null): Call<GetArtistsResponse>

    @GET("getArtist.view")
    fun getArtist(@Query("id") id: String): Call<GetArtistResponse>

    @GET("getMusicDirectory.view")
    fun getMusicDirectory(@Query("id") id: String): Call<GetMusicDirectoryResponse>

    @GET("getSong.view")
    fun getSong(@Query("id") id: String): Call<GetSongResponse>

    @GET("getRandomSongs.view")
    fun getRandomSongs(@Query("size") size: Int? = null): Call<GetRandomSongsResponse>

    @GET("search3.view")
    fun search3(
        @Query("query") query: String,
        @Query("artistCount") artistCount: Int? = null,
        @Query("albumCount") albumCount: Int? = null,
        @Query("songCount") songCount: Int? = null
    ): Call<SearchThreeResponse>

    @GET("getStarred2.view")
    fun getStarred2(): Call<GetStarredTwoResponse>

    /** Stars a song or folder (id), an ID3 album (albumId) or an ID3 artist (artistId). */
    @GET("star.view")
    fun star(
        @Query("id") id: String? = null,
        @Query("albumId") albumId: String? = null,
        @Query("artistId") artistId: String? = null
    ): Call<SubsonicResponse>

    @GET("unstar.view")
    fun unstar(
        @Query("id") id: String? = null,
        @Query("albumId") albumId: String? = null,
        @Query("artistId") artistId: String? = null
    ): Call<SubsonicResponse>

    @GET("getPlaylists.view")
    fun getPlaylists(): Call<GetPlaylistsResponse>

    @GET("getPlaylist.view")
    fun getPlaylist(@Query("id") id: String): Call<GetPlaylistResponse>

    /** Each song id is sent as its own songId parameter, in playlist order. */
    @GET("createPlaylist.view")
    fun createPlaylist(
        @Query("name") name: String,
        @Query("songId") songIds: List<String> = emptyList()
    ): Call<GetPlaylistResponse>

    /**
     * songIndexToRemove counts positions in the playlist as it was before this call; the server
     * removes those first, then appends songIdToAdd.
     */
    @GET("updatePlaylist.view")
    fun updatePlaylist(
        @Query("playlistId") playlistId: String,
        @Query("name") name: String? = null,
        @Query("comment") comment: String? = null,
        @Query("public") isPublic: Boolean? = null,
        @Query("songIdToAdd") songIdToAdd: List<String>? = null,
        @Query("songIndexToRemove") songIndexToRemove: List<Int>? = null
    ): Call<SubsonicResponse>

    @GET("deletePlaylist.view")
    fun deletePlaylist(@Query("id") id: String): Call<SubsonicResponse>

    /**
     * time is when the song was played, in milliseconds since the epoch; submission=false only
     * says "now playing".
     */
    @GET("scrobble.view")
    fun scrobble(
        @Query("id") id: String,
        @Query("time") time: Long? = null,
        @Query("submission") submission: Boolean? = null
    ): Call<SubsonicResponse>
}
