/*
 * Builds the navigation action that leads from the album list to the track collection screen, with
 * that screen's options packed into a Bundle. Callers use the companion factory, which copies
 * every argument into a private data class. The navigation component then reads actionId to choose
 * the action and arguments to get the values.
 */
package org.prirevia.ultrasonic.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import org.prirevia.ultrasonic.R

/**
 * The private constructor means this class is never instantiated; it only holds the companion
 * factory.
 */
class AlbumListFragmentDirections private constructor() {
  /**
   * Callers see this class only as NavDirections. Being a data class, two directions with the same
   * twenty field values are equal and share a hash code.
   */
  private data class AlbumListToTrackCollection(
    public val id: String? = null,
    public val isAlbum: Boolean = false,
    public val isArtist: Boolean = false,
    public val getRandom: Boolean = false,
    public val getStarred: Boolean = false,
    public val getVideos: Boolean = false,
    public val autoPlay: Boolean = false,
    public val shuffle: Boolean = false,
    public val refresh: Boolean = true,
    public val name: String? = null,
    public val parentId: String? = null,
    public val genreName: String? = null,
    public val shareId: String? = null,
    public val playlistId: String? = null,
    public val playlistName: String? = null,
    public val shareName: String? = null,
    public val podcastChannelId: String? = null,
    public val albumListType: String? = null,
    public val size: Int = 0,
    public val offset: Int = 0
  ) : NavDirections {
    /**
     * The resource id comes from the generated R class and names the action that navigation
     * follows.
     */
    public override val actionId: Int = R.id.albumListToTrackCollection

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        // A new Bundle is built on every read, so changing a returned bundle does not change this
        // object.
        val result = Bundle()
        // A null string is still stored under its key, as a null value, rather than left out.
        result.putString("id", this.id)
        result.putBoolean("isAlbum", this.isAlbum)
        result.putBoolean("isArtist", this.isArtist)
        result.putBoolean("getRandom", this.getRandom)
        result.putBoolean("getStarred", this.getStarred)
        result.putBoolean("getVideos", this.getVideos)
        result.putBoolean("autoPlay", this.autoPlay)
        result.putBoolean("shuffle", this.shuffle)
        // Unlike the other flags, refresh defaults to true, so it is true in the bundle unless a
        // caller passes false.
        result.putBoolean("refresh", this.refresh)
        result.putString("name", this.name)
        result.putString("parentId", this.parentId)
        result.putString("genreName", this.genreName)
        result.putString("shareId", this.shareId)
        result.putString("playlistId", this.playlistId)
        result.putString("playlistName", this.playlistName)
        result.putString("shareName", this.shareName)
        result.putString("podcastChannelId", this.podcastChannelId)
        result.putString("albumListType", this.albumListType)
        result.putInt("size", this.size)
        result.putInt("offset", this.offset)
        return result
      }
  }

  public companion object {
    /**
     * The defaults match the data class. For example, albumListToTrackCollection(id = "x", isAlbum
     * = true) gives a bundle with id "x", isAlbum true, refresh true, size 0, offset 0 and every
     * other string null.
     */
    public fun albumListToTrackCollection(
      id: String? = null,
      isAlbum: Boolean = false,
      isArtist: Boolean = false,
      getRandom: Boolean = false,
      getStarred: Boolean = false,
      getVideos: Boolean = false,
      autoPlay: Boolean = false,
      shuffle: Boolean = false,
      refresh: Boolean = true,
      name: String? = null,
      parentId: String? = null,
      genreName: String? = null,
      shareId: String? = null,
      playlistId: String? = null,
      playlistName: String? = null,
      shareName: String? = null,
      podcastChannelId: String? = null,
      albumListType: String? = null,
      size: Int = 0,
      offset: Int = 0
    ): NavDirections = AlbumListToTrackCollection(
        id=id,
        isAlbum=isAlbum,
        isArtist=isArtist,
        getRandom=getRandom,
        getStarred=getStarred,
        getVideos = getVideos,
        autoPlay = autoPlay,
        shuffle = shuffle,
        refresh = refresh,
        name = name,
        parentId = parentId,
        genreName = genreName,
        shareId = shareId,
        playlistId = playlistId,
        playlistName = playlistName,
        shareName = shareName,
        podcastChannelId = podcastChannelId,
        albumListType = albumListType,
        size = size,
        offset = offset
      )
  }
}
