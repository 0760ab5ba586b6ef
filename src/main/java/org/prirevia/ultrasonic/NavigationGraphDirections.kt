/*
 * Builds the NavDirections objects that move between destinations of the app's navigation graph,
 * each pairing an action id from R.id with a Bundle of arguments. Callers use only the companion
 * factories. Destinations without arguments get ActionOnlyNavDirections, while the four private
 * classes hold typed fields and copy them into a fresh Bundle whenever arguments is read. Those
 * classes also define equals, hashCode and toString over every field, so two directions built from
 * the same values compare equal and print the same. No state is shared between objects or calls.
 */
package org.prirevia.ultrasonic

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType

/**
 * The private constructor together with abstract leaves the companion as the only way in, and no
 * instance of this class itself is ever made.
 */
abstract class NavigationGraphDirections private constructor() {
    companion object {
        /**
         * Every parameter has a default, so callers name only what they need. Here refresh starts
         * true and size starts at -1, unlike toAlbumList, where refresh is false and size is 20.
         * Values are passed by position, so their order must match the ToTrackCollection
         * constructor exactly, because many neighbours share a type and a swap would still
         * compile.
         */
        fun toTrackCollection(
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
            size: Int = -1,
            offset: Int = 0
        ): NavDirections = ToTrackCollection(
            id, isAlbum, isArtist, getRandom, getStarred, getVideos, autoPlay, shuffle, refresh,
            name, parentId, genreName, shareId, playlistId, playlistName, shareName,
            podcastChannelId, albumListType, size, offset
        )

        /**
         * These argument-free actions, like the ones for media library, genre list and room list,
         * use ActionOnlyNavDirections, whose arguments Bundle is empty.
         */
        fun toBookmarks(): NavDirections = ActionOnlyNavDirections(R.id.toBookmarks)

        fun toMediaLibrary(): NavDirections = ActionOnlyNavDirections(R.id.toMediaLibrary)

        /**
         * type is the one argument without a default, and it is the only value in this file stored
         * with putParcelable or putSerializable rather than as a plain string, boolean or int.
         */
        fun toAlbumList(
            type: AlbumListType,
            byArtist: Boolean = false,
            title: String? = null,
            size: Int = 20,
            offset: Int = 0,
            append: Boolean = false,
            refresh: Boolean = false,
            id: String? = null
        ): NavDirections = ToAlbumList(type, byArtist, title, size, offset, append, refresh, id)

        fun toArtistList(refresh: Boolean = false, title: String? = null): NavDirections =
            ToArtistList(refresh, title)

        fun toGenreList(): NavDirections = ActionOnlyNavDirections(R.id.toGenreList)

        /**
         * Neither argument has a default, so callers must pass both, though query itself may be
         * null.
         */
        fun toSearchFragment(query: String?, autoplay: Boolean): NavDirections =
            ToSearchFragment(query, autoplay)

        fun toRoomList(): NavDirections = ActionOnlyNavDirections(R.id.toRoomList)
    }

    /**
     * Holds the track-collection arguments as private vals, so the object never changes, and its
     * equals and hashCode stay stable once it is compared or used as a key.
     */
    private class ToTrackCollection(
        private val id: String?,
        private val isAlbum: Boolean,
        private val isArtist: Boolean,
        private val getRandom: Boolean,
        private val getStarred: Boolean,
        private val getVideos: Boolean,
        private val autoPlay: Boolean,
        private val shuffle: Boolean,
        private val refresh: Boolean,
        private val name: String?,
        private val parentId: String?,
        private val genreName: String?,
        private val shareId: String?,
        private val playlistId: String?,
        private val playlistName: String?,
        private val shareName: String?,
        private val podcastChannelId: String?,
        private val albumListType: String?,
        private val size: Int,
        private val offset: Int
    ) : NavDirections {
        override val actionId: Int get() = R.id.toTrackCollection

        /**
         * Builds a new Bundle on every read, so changes a receiver makes to it never reach this
         * object or later reads. Null strings are stored as present keys with a null value rather
         * than left out.
         */
        @Suppress("CyclomaticComplexMethod")
        override val arguments: Bundle get() {
            val result = Bundle()
            // Each key string is the name its value is stored under. A reader asking for a
            // differently spelled key gets the Bundle's default for that type, such as null, false
            // or 0, instead of an error.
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
            result.putString("albumListType", this.albumListType)
            // size and offset are stored as plain ints, so the -1 default for size reaches the
            // Bundle unchanged.
            result.putInt("size", this.size)
            result.putInt("offset", this.offset)
            return result
        }

        @Suppress("ReturnCount", "ComplexCondition")
        override fun equals(other: Any?): Boolean {
            // Identity is checked first as a shortcut, and the class comparison then rejects null
            // and any other type before the cast below.
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            // This cast cannot fail, because the line above has already matched the exact class.
            other as ToTrackCollection

            // Fields are compared one by one, and the first difference returns false. Nullable
            // strings compare with ==, so two nulls count as equal.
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

        @Suppress("CyclomaticComplexMethod")
        override fun hashCode(): Int {
            // Uses the usual fold that multiplies by 31, with 0 for a null string, so objects that
            // are equal under equals get the same hash. Integer overflow wraps around, and the
            // result is still a valid hash.
            var result = id?.hashCode() ?: 0
            result = 31 * result + isAlbum.hashCode()
            result = 31 * result + isArtist.hashCode()
            result = 31 * result + getRandom.hashCode()
            result = 31 * result + getStarred.hashCode()
            result = 31 * result + getVideos.hashCode()
            result = 31 * result + autoPlay.hashCode()
            result = 31 * result + shuffle.hashCode()
            result = 31 * result + refresh.hashCode()
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (parentId?.hashCode() ?: 0)
            result = 31 * result + (genreName?.hashCode() ?: 0)
            result = 31 * result + (shareId?.hashCode() ?: 0)
            result = 31 * result + (playlistId?.hashCode() ?: 0)
            result = 31 * result + (playlistName?.hashCode() ?: 0)
            result = 31 * result + (shareName?.hashCode() ?: 0)
            result = 31 * result + (podcastChannelId?.hashCode() ?: 0)
            result = 31 * result + (albumListType?.hashCode() ?: 0)
            // Ints are added in directly. In ToAlbumList, size.hashCode() gives the same value,
            // since an Int hashes to itself.
            result = 31 * result + size
            result = 31 * result + offset
            return result
        }

        override fun toString(): String {
            // Prints every field in constructor order, with nulls shown as the text null.
            @Suppress("MaxLineLength")
            return "ToTrackCollection(id=$id, isAlbum=$isAlbum, isArtist=$isArtist, getRandom=$getRandom, getStarred=$getStarred, getVideos=$getVideos, autoPlay=$autoPlay, shuffle=$shuffle, refresh=$refresh, name=$name, parentId=$parentId, genreName=$genreName, shareId=$shareId, playlistId=$playlistId, playlistName=$playlistName, shareName=$shareName, podcastChannelId=$podcastChannelId, albumListType=$albumListType, size=$size, offset=$offset)"
        }
    }

    /**
     * Unlike the other classes, this one stores an AlbumListType object, and how it goes into the
     * Bundle depends on what that type implements.
     */
    private class ToAlbumList(
        private val type: AlbumListType,
        private val byArtist: Boolean,
        private val title: String?,
        private val size: Int,
        private val offset: Int,
        private val append: Boolean,
        private val refresh: Boolean,
        private val id: String?
    ) : NavDirections {
        override val actionId: Int get() = R.id.toAlbumList

        override val arguments: Bundle get() {
            val result = Bundle()
            // The test looks at the AlbumListType class rather than at the value, so every call
            // takes the same branch, and Parcelable wins when a type implements both. A Kotlin
            // enum implements Serializable, so an enum type ends up in the second branch.
            if (Parcelable::class.java.isAssignableFrom(AlbumListType::class.java)) {
                result.putParcelable("type", this.type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AlbumListType::class.java)) {
                result.putSerializable("type", this.type as Serializable)
            } else {
                // The exception surfaces only when arguments is read, not when toAlbumList builds
                // the object.
                throw UnsupportedOperationException(
                    AlbumListType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.putBoolean("byArtist", this.byArtist)
            result.putString("title", this.title)
            result.putInt("size", this.size)
            result.putInt("offset", this.offset)
            result.putBoolean("append", this.append)
            result.putBoolean("refresh", this.refresh)
            result.putString("id", this.id)
            return result
        }

        @Suppress("ComplexCondition")
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ToAlbumList

            if (type != other.type) return false
            if (byArtist != other.byArtist) return false
            if (title != other.title) return false
            if (size != other.size) return false
            if (offset != other.offset) return false
            if (append != other.append) return false
            if (refresh != other.refresh) return false
            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int {
            // type is non-null, so it is hashed directly, without the 0 fallback used for title
            // and id.
            var result = type.hashCode()
            result = 31 * result + byArtist.hashCode()
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + size.hashCode()
            result = 31 * result + offset.hashCode()
            result = 31 * result + append.hashCode()
            result = 31 * result + refresh.hashCode()
            result = 31 * result + (id?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            @Suppress("MaxLineLength")
            return "ToAlbumList(type=$type, byArtist=$byArtist, title=$title, size=$size, offset=$offset, append=$append, refresh=$refresh, id=$id)"
        }
    }

    /**
     * Carries only a refresh flag and an optional title.
     */
    private class ToArtistList(
        private val refresh: Boolean,
        private val title: String?
    ) : NavDirections {
        override val actionId: Int get() = R.id.toArtistList

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("refresh", this.refresh)
            result.putString("title", this.title)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ToArtistList

            if (refresh != other.refresh) return false
            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            // Worked example: with refresh true and title null, the hash is 31 * 1231 + 0 = 38161,
            // since true hashes to 1231 on the JVM.
            var result = refresh.hashCode()
            result = 31 * result + (title?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ToArtistList(refresh=$refresh, title=$title)"
        }
    }

    /**
     * Both fields always go into the Bundle, even when query is null.
     */
    private class ToSearchFragment(
        private val query: String?,
        private val autoplay: Boolean
    ) : NavDirections {
        override val actionId: Int get() = R.id.toSearchFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("query", this.query)
            result.putBoolean("autoplay", this.autoplay)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ToSearchFragment

            if (query != other.query) return false
            if (autoplay != other.autoplay) return false

            return true
        }

        override fun hashCode(): Int {
            // Starts from 0 for a null query, so a null query with autoplay false hashes to 31 * 0
            // + 1237 = 1237.
            var result = query?.hashCode() ?: 0
            result = 31 * result + autoplay.hashCode()
            return result
        }

        /**
         * Field order in the text matches the constructor, as in the other classes.
         */
        override fun toString(): String {
            return "ToSearchFragment(query=$query, autoplay=$autoplay)"
        }
    }
}
