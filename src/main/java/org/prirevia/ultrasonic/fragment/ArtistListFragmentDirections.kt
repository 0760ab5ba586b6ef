/*
 * Builds the navigation actions that leave the artist list, one toward an album list and one
 * toward a track collection. Each private class implements NavDirections by fixing an action id
 * and packing its constructor values into a Bundle, using keys spelled exactly like the parameter
 * names. Code outside this class can create these actions only through the companion factories,
 * which supply most defaults and return the plain NavDirections interface. Both classes compare
 * and hash on every field, so two actions built with identical arguments are equal.
 */
package org.prirevia.ultrasonic.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType

/**
 * Holds no instance state; callers use only the companion object.
 */
class ArtistListFragmentDirections {
    /**
     * Action toward the album list: type, size and offset are always given, while title and id may
     * be null.
     */
    private class ArtistsListToAlbumsList(
        private val type: AlbumListType,
        private val title: String?,
        private val size: Int,
        private val offset: Int,
        private val append: Boolean,
        private val refresh: Boolean,
        private val id: String?
    ) : NavDirections {
        /**
         * Navigation resource id that the navigation controller resolves to the target
         * destination.
         */
        override val actionId: Int = R.id.artistsListToAlbumsList

        /**
         * Builds a new Bundle on every read, so a caller that edits a returned bundle does not
         * change what later reads produce.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            // Picks the storage form by checking the AlbumListType class at runtime, trying
            // Parcelable first. A Kotlin enum class extends java.lang.Enum, which is Serializable,
            // so an enum reaches the second branch unless it also implements Parcelable.
            if (Parcelable::class.java.isAssignableFrom(AlbumListType::class.java)) {
                result.putParcelable("type", type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AlbumListType::class.java)) {
                result.putSerializable("type", type as Serializable)
            } else {
                // Fails only when arguments is read, not when the action is built, so a wrong type
                // surfaces at navigation time.
                throw UnsupportedOperationException(AlbumListType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A null title or id is stored as a null entry under its key rather than being left
            // out.
            result.putString("title", title)
            result.putInt("size", size)
            result.putInt("offset", offset)
            result.putBoolean("append", append)
            result.putBoolean("refresh", refresh)
            result.putString("id", id)
            return result
        }

        /**
         * Field-by-field value equality with an identity shortcut first; the first differing field
         * ends the comparison.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ArtistsListToAlbumsList) return false
            if (type != other.type) return false
            if (title != other.title) return false
            if (size != other.size) return false
            if (offset != other.offset) return false
            if (append != other.append) return false
            if (refresh != other.refresh) return false
            if (id != other.id) return false
            return true
        }

        /**
         * Combines fields in declaration order with the multiplier 31. Null strings count as 0 and
         * booleans as 1 or 0, and Int overflow simply wraps. For example, if the type hash is h
         * and every later field is null, zero or false, the result is h multiplied by 31 six
         * times. Equal objects therefore always give equal hashes.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + size
            result = 31 * result + offset
            result = 31 * result + (if (append) 1 else 0)
            result = 31 * result + (if (refresh) 1 else 0)
            result = 31 * result + (id?.hashCode() ?: 0)
            return result
        }

        /**
         * Lists every field, which makes logged actions readable.
         */
        override fun toString(): String {
            return "ArtistsListToAlbumsList(type=$type, title=$title, size=$size, offset=$offset," +
                    " append=$append, refresh=$refresh, id=$id)"
        }
    }

    /**
     * Action toward the track collection. Every parameter has a default, and refresh defaults to
     * true, unlike the album-list action, where it defaults to false.
     */
    private class ArtistsListToTrackCollection(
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
        /**
         * Action resource id tied to the track collection destination.
         */
        override val actionId: Int = R.id.artistsListToTrackCollection

        /**
         * Writes all twenty fields on every read. Unset strings are stored as null entries, so the
         * reading side sees each key present.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("id", id)
            result.putBoolean("isAlbum", isAlbum)
            result.putBoolean("isArtist", isArtist)
            result.putBoolean("getRandom", getRandom)
            result.putBoolean("getStarred", getStarred)
            result.putBoolean("getVideos", getVideos)
            result.putBoolean("autoPlay", autoPlay)
            result.putBoolean("shuffle", shuffle)
            result.putBoolean("refresh", refresh)
            result.putString("name", name)
            result.putString("parentId", parentId)
            result.putString("genreName", genreName)
            result.putString("shareId", shareId)
            result.putString("playlistId", playlistId)
            result.putString("playlistName", playlistName)
            result.putString("shareName", shareName)
            result.putString("podcastChannelId", podcastChannelId)
            result.putString("albumListType", albumListType)
            // Size and offset default to 0 when the caller leaves them out.
            result.putInt("size", size)
            result.putInt("offset", offset)
            return result
        }

        /**
         * Checks all twenty fields, so actions that differ only in, say, offset are not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ArtistsListToTrackCollection) return false
            if (id != other.id) return false
            if (isAlbum != other.isAlbum) return false
            if (isArtist != other.isArtist) return false
            if (getRandom != other.getRandom) return false
            if (getStarred != other.getStarred) return false
            if (getVideos != other.getVideos) return false
            if (autoPlay != other.autoPlay) return false
            if (shuffle != other.shuffle) return false
            if (refresh != other.refresh) return false
            if (name != other.name) return false
            if (parentId != other.parentId) return false
            if (genreName != other.genreName) return false
            if (shareId != other.shareId) return false
            if (playlistId != other.playlistId) return false
            if (playlistName != other.playlistName) return false
            if (shareName != other.shareName) return false
            if (podcastChannelId != other.podcastChannelId) return false
            if (albumListType != other.albumListType) return false
            if (size != other.size) return false
            if (offset != other.offset) return false
            return true
        }

        /**
         * Follows the same 31-based scheme and field order as equals, which keeps equal objects on
         * equal hashes. Reordering these lines changes the hash values but not which objects are
         * equal.
         */
        override fun hashCode(): Int {
            var result = id?.hashCode() ?: 0
            result = 31 * result + (if (isAlbum) 1 else 0)
            result = 31 * result + (if (isArtist) 1 else 0)
            result = 31 * result + (if (getRandom) 1 else 0)
            result = 31 * result + (if (getStarred) 1 else 0)
            result = 31 * result + (if (getVideos) 1 else 0)
            result = 31 * result + (if (autoPlay) 1 else 0)
            result = 31 * result + (if (shuffle) 1 else 0)
            result = 31 * result + (if (refresh) 1 else 0)
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (parentId?.hashCode() ?: 0)
            result = 31 * result + (genreName?.hashCode() ?: 0)
            result = 31 * result + (shareId?.hashCode() ?: 0)
            result = 31 * result + (playlistId?.hashCode() ?: 0)
            result = 31 * result + (playlistName?.hashCode() ?: 0)
            result = 31 * result + (shareName?.hashCode() ?: 0)
            result = 31 * result + (podcastChannelId?.hashCode() ?: 0)
            result = 31 * result + (albumListType?.hashCode() ?: 0)
            result = 31 * result + size
            result = 31 * result + offset
            return result
        }

        /**
         * Prints the fields in constructor order.
         */
        override fun toString(): String {
            return "ArtistsListToTrackCollection(id=$id, isAlbum=$isAlbum, isArtist=$isArtist," +
                    " getRandom=$getRandom, getStarred=$getStarred, getVideos=$getVideos," +
                    " autoPlay=$autoPlay, shuffle=$shuffle, refresh=$refresh, name=$name," +
                    " parentId=$parentId, genreName=$genreName, shareId=$shareId," +
                    " playlistId=$playlistId, playlistName=$playlistName, shareName=$shareName," +
                    " podcastChannelId=$podcastChannelId, albumListType=$albumListType," +
                    " size=$size, offset=$offset)"
        }
    }

    /**
     * Factory functions that code outside this class uses to build the private action classes.
     */
    companion object {
        /**
         * Album-list factory: append and refresh default to false and id to null, matching the
         * constructor's parameter order.
         */
        fun artistsListToAlbumsList(
            type: AlbumListType,
            title: String?,
            size: Int,
            offset: Int,
            append: Boolean = false,
            refresh: Boolean = false,
            id: String? = null
        ): NavDirections =
                ArtistsListToAlbumsList(type, title, size, offset, append, refresh, id)

        /**
         * Passes every argument by position, so the constructor's own defaults are never used on
         * this path. The order here must match the constructor exactly, because many neighbouring
         * parameters share a type, and a swapped pair would still compile but send values under
         * the wrong keys.
         */
        fun artistsListToTrackCollection(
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
        ): NavDirections = ArtistsListToTrackCollection(
                id,
                isAlbum,
                isArtist,
                getRandom,
                getStarred,
                getVideos,
                autoPlay,
                shuffle,
                refresh,
                name,
                parentId,
                genreName,
                shareId,
                playlistId,
                playlistName,
                shareName,
                podcastChannelId,
                albumListType,
                size,
                offset
        )
    }
}
