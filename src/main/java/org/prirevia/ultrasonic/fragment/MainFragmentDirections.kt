/*
 * Builds the navigation actions that lead from the main screen to the track collection, album list
 * and artist list destinations. Each action is a private NavDirections value: its action id
 * selects the graph action, and its arguments Bundle is rebuilt from its fields on every read.
 * Callers reach them only through the companion factory functions, which fill in defaults and
 * return the NavDirections interface. The search route is handed to NavigationGraphDirections. The
 * Bundle keys are plain strings and must match the argument names the destinations read.
 */
package org.prirevia.ultrasonic.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import org.prirevia.ultrasonic.NavigationGraphDirections
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType

/**
 * The private constructor allows no instances, so the companion functions are the only entry
 * point.
 */
class MainFragmentDirections private constructor() {
    companion object {
        /**
         * Every flag defaults to false except refresh, which defaults to true. Strings default to
         * null and size and offset to 0, so a call with only id = "5" gives refresh true and
         * everything else unset.
         */
        fun mainToTrackCollection(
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
        ): NavDirections = MainToTrackCollection(id = id, isAlbum = isAlbum, isArtist = isArtist,
            getRandom = getRandom, getStarred = getStarred, getVideos = getVideos,
            autoPlay = autoPlay, shuffle = shuffle, refresh = refresh, name = name,
            parentId = parentId, genreName = genreName, shareId = shareId,
            playlistId = playlistId, playlistName = playlistName, shareName = shareName,
            podcastChannelId = podcastChannelId, albumListType = albumListType, size = size,
            offset = offset)

        /**
         * The list type, title, size and offset have no defaults and must always be passed.
         * append, refresh and id are optional.
         */
        fun mainToAlbumList(
            type: AlbumListType,
            title: String?,
            size: Int,
            offset: Int,
            append: Boolean = false,
            refresh: Boolean = false,
            id: String? = null
        ): NavDirections = MainToAlbumList(type = type, title = title, size = size, offset =
        offset, append = append, refresh = refresh, id = id)

        fun mainToArtistList(refresh: Boolean = false, title: String? = null): NavDirections =
            MainToArtistList(refresh = refresh, title = title)

        /**
         * This holds no action of its own and returns whatever NavigationGraphDirections builds
         * for the same query and autoplay values.
         */
        fun toSearchFragment(query: String?, autoplay: Boolean):
            NavDirections = NavigationGraphDirections.toSearchFragment(query = query,
            autoplay = autoplay)
    }

    /**
     * Because this is a data class, two directions built with the same arguments compare equal.
     */
    private data class MainToAlbumList(
        private val type: AlbumListType,
        private val title: String?,
        private val size: Int,
        private val offset: Int,
        private val append: Boolean,
        private val refresh: Boolean,
        private val id: String?
    ) : NavDirections {
        override val actionId: Int = R.id.mainToAlbumList

        /**
         * The getter makes a new Bundle on each access, so changing a returned Bundle does not
         * change this object.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            // This checks the class of AlbumListType at run time. Parcelable is tested first, so a
            // type that implements both interfaces is stored as a Parcelable. An enum would take
            // the Serializable branch, because Java enums are Serializable.
            if (Parcelable::class.java.isAssignableFrom(AlbumListType::class.java)) {
                result.putParcelable("type", type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AlbumListType::class.java)) {
                result.putSerializable("type", type as Serializable)
            } else {
                // The exception is thrown each time arguments is read, not when the direction is
                // created.
                throw UnsupportedOperationException(AlbumListType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A null title or id is still written under its key, so the key is always present.
            result.putString("title", this.title)
            result.putInt("size", this.size)
            result.putInt("offset", this.offset)
            result.putBoolean("append", this.append)
            result.putBoolean("refresh", this.refresh)
            result.putString("id", this.id)
            return result
        }
    }

    private data class MainToArtistList(
        private val refresh: Boolean = false,
        private val title: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.mainToArtistList

        /**
         * Both values are always written, including the defaults false and null.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("refresh", this.refresh)
            result.putString("title", this.title)
            return result
        }
    }

    /**
     * Here refresh defaults to true, unlike the album and artist list actions, where it defaults
     * to false.
     */
    private data class MainToTrackCollection(
        private val id: String? = null,
        private val isAlbum: Boolean = false,
        private val isArtist: Boolean = false,
        private val getRandom: Boolean = false,
        private val getStarred: Boolean = false,
        private val getVideos: Boolean = false,
        private val autoPlay: Boolean = false,
        private val shuffle: Boolean = false,
        private val refresh: Boolean = true,
        private val name: String? = null,
        private val parentId: String? = null,
        private val genreName: String? = null,
        private val shareId: String? = null,
        private val playlistId: String? = null,
        private val playlistName: String? = null,
        private val shareName: String? = null,
        private val podcastChannelId: String? = null,
        private val albumListType: String? = null,
        private val size: Int = 0,
        private val offset: Int = 0
    ) : NavDirections {
        override val actionId: Int = R.id.mainToTrackCollection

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
            result.putBoolean("refresh", this.refresh)
            result.putString("name", this.name)
            result.putString("parentId", this.parentId)
            result.putString("genreName", this.genreName)
            result.putString("shareId", this.shareId)
            result.putString("playlistId", this.playlistId)
            result.putString("playlistName", this.playlistName)
            result.putString("shareName", this.shareName)
            result.putString("podcastChannelId", this.podcastChannelId)
            // albumListType travels as a String here, while MainToAlbumList carries the typed
            // AlbumListType.
            result.putString("albumListType", this.albumListType)
            // size and offset are written even when they are 0, so the destination cannot tell an
            // explicit 0 from the default.
            result.putInt("size", this.size)
            result.putInt("offset", this.offset)
            return result
        }
    }
}
