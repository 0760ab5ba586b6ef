/*
 * Builds the navigation directions for the loadMoreTracks action. The companion factory takes up
 * to twenty optional values and wraps them in a private data class that implements NavDirections.
 * When the navigation component is handed that object, it reads the fixed action id and the
 * argument Bundle from it. Each argument is stored under a key spelled exactly like its parameter
 * name.
 */
package org.prirevia.ultrasonic.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import org.prirevia.ultrasonic.R

class TrackCollectionFragmentDirections {
    /**
     * Being a data class, two instances built from the same twenty values compare equal. The
     * defaults mirror the factory's defaults, and refresh is the only value that defaults to true.
     */
    private data class LoadMoreTracks(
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
         * The action id is the same for every instance, whatever argument values it carries.
         */
        override val actionId: Int = R.id.loadMoreTracks

        /**
         * The getter builds a new Bundle on each access, so changing a returned Bundle does not
         * alter these directions. Null strings are still written, so every one of the twenty keys
         * is present in the result.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("id", this.id)
            result.putBoolean("isAlbum", this.isAlbum)
            result.putBoolean("isArtist", this.isArtist)
            result.putBoolean("getRandom", this.getRandom)
            result.putBoolean("getStarred", this.getStarred)
            result.putBoolean("getVideos", this.getVideos)
            result.putBoolean("autoPlay", this.autoPlay)
            result.putBoolean("shuffle", this.shuffle)
            // This is true unless the caller passes false, which differs from the other flags.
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
            // Both default to 0 and are copied into the Bundle as they are given.
            result.putInt("size", this.size)
            result.putInt("offset", this.offset)
            return result
        }
    }

    companion object {
        /**
         * Callers name only the values they need. For example, loadMoreTracks(id = albumId,
         * isAlbum = true) yields a Bundle with those two set and refresh true. All other flags are
         * false, all other strings null, and size and offset are 0.
         */
        fun loadMoreTracks(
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
        ): NavDirections =
            LoadMoreTracks(
                id = id,
                isAlbum = isAlbum,
                isArtist = isArtist,
                getRandom = getRandom,
                getStarred = getStarred,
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
