/*
 * Builds the navigation request that moves from the podcast screen to the track collection screen.
 * Callers use the companion factory, which accepts twenty named arguments with defaults and wraps
 * them in a private data class. Navigation then reads that object's action id and its argument
 * bundle, in which each property is stored under a key equal to its own name.
 */
package org.prirevia.ultrasonic.fragment.legacy

import android.os.Bundle
import androidx.navigation.NavDirections
import org.prirevia.ultrasonic.R

class PodcastFragmentDirections {
    /**
     * As a data class, two requests with equal field values compare equal.
     */
    private data class PodcastToTrackCollection(
      val id: String? = null,
      val isAlbum: Boolean = false,
      val isArtist: Boolean = false,
      val getRandom: Boolean = false,
      val getStarred: Boolean = false,
      val getVideos: Boolean = false,
      val autoPlay: Boolean = false,
      val shuffle: Boolean = false,
      val refresh: Boolean = true,
      val name: String? = null,
      val parentId: String? = null,
      val genreName: String? = null,
      val shareId: String? = null,
      val playlistId: String? = null,
      val playlistName: String? = null,
      val shareName: String? = null,
      val podcastChannelId: String? = null,
      val albumListType: String? = null,
      val size: Int = 0,
      val offset: Int = 0
    ) : NavDirections {
      /**
       * Every request made here uses this one navigation action, whatever the argument values are.
       */
      override val actionId: Int = R.id.podcastToTrackCollection

      @Suppress("CyclomaticComplexMethod")
      override val arguments: Bundle get() {
        // A new Bundle is built on each read, and every key is written even when its value is null
        // or a default, so the receiver always finds all twenty keys.
        val result = Bundle()
        result.putString("id", this.id)
        result.putBoolean("isAlbum", this.isAlbum)
        result.putBoolean("isArtist", this.isArtist)
        result.putBoolean("getRandom", this.getRandom)
        result.putBoolean("getStarred", this.getStarred)
        result.putBoolean("getVideos", this.getVideos)
        result.putBoolean("autoPlay", this.autoPlay)
        result.putBoolean("shuffle", this.shuffle)
        // Unlike the other flags, refresh defaults to true, so callers must pass false to turn it
        // off.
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

    companion object {
        /**
         * The arguments are passed by position, so their order must match the data class
         * constructor exactly, or values land in the wrong fields.
         */
        @Suppress("FunctionParameterNaming", "LongParameterList")
        fun podcastToTrackCollection(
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
    ): NavDirections = PodcastToTrackCollection(id, isAlbum, isArtist, getRandom, getStarred, getVideos, autoPlay,
                shuffle, refresh, name, parentId, genreName, shareId, playlistId, playlistName, shareName,
                podcastChannelId, albumListType, size, offset)
  }
}
