/*
 * Builds the navigation action from the genre selection screen to the track collection screen. The
 * companion factory creates an immutable NavDirections value whose action id names that route, and
 * whose arguments getter copies all twenty fields into a Bundle keyed by field name. Callers pass
 * only what they need by name, and the rest keep their defaults. Each call makes a new value, and
 * no state is shared between calls.
 */
package org.prirevia.ultrasonic.fragment.legacy

import android.os.Bundle
import androidx.navigation.NavDirections
import org.prirevia.ultrasonic.R

/**
 * Navigation directions leading away from the genre selection screen.
 */
class SelectGenreFragmentDirections {
    /**
     * Being a data class, two directions with equal fields compare equal. The factory passes
     * values to this constructor by position, so reordering these parameters without updating that
     * call would silently swap same-typed values, such as the Boolean flags.
     */
    private data class SelectGenreToTrackCollection(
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
        val offset: Int = 0,
    ) : NavDirections {
        override val actionId: Int = R.id.selectGenreToTrackCollection

        /**
         * Each read of this property builds a new Bundle. Null strings are stored as null entries
         * rather than left out, so every one of the twenty keys is always present.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("id", this.id)
                result.putBoolean("isAlbum", this.isAlbum)
                result.putBoolean("isArtist", this.isArtist)
                result.putBoolean("getRandom", this.getRandom)
                result.putBoolean("getStarred", this.getStarred)
                result.putBoolean("getVideos", this.getVideos)
                result.putBoolean("autoPlay", this.autoPlay)
                result.putBoolean("shuffle", this.shuffle)
                // Refresh is the only flag that defaults to true, so it goes into the Bundle as
                // true unless the caller passes false.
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
                // Size and offset default to 0 when not given.
                result.putInt("size", this.size)
                result.putInt("offset", this.offset)
                return result
            }
    }

    companion object {
        /**
         * For example, selectGenreToTrackCollection(genreName = "Rock", size = 50) yields
         * arguments with genreName "Rock", size 50, offset 0, refresh true, the other flags false
         * and the other strings null.
         */
        fun selectGenreToTrackCollection(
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
            offset: Int = 0,
        ):
            NavDirections = SelectGenreToTrackCollection(id, isAlbum, isArtist,
            getRandom, getStarred, getVideos, autoPlay, shuffle, refresh, name, parentId,
            genreName, shareId, playlistId, playlistName, shareName, podcastChannelId, albumListType,
            size, offset)
    }
}
