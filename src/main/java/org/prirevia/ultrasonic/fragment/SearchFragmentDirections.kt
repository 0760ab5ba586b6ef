/*
 * Builds the two navigation actions that leave the search screen: one to a track collection and
 * one to an albums list. The companion factories take named arguments with defaults and wrap them
 * in private NavDirections classes, so callers pass only the fields they need. Each class names
 * its destination through actionId. Each read of arguments turns its fields into a new Bundle,
 * under keys equal to the parameter names. equals and hashCode cover every field, so two actions
 * holding the same values compare equal.
 */
package org.prirevia.ultrasonic.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType

abstract class SearchFragmentDirections {
    public companion object {
        /**
         * All flags default to false except refresh, which defaults to true; strings default to
         * null, size to -1 and offset to 0. For example, searchToTrackCollection() with no
         * arguments produces a Bundle with refresh=true, size=-1 and every string key null.
         */
        public fun searchToTrackCollection(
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
        ): NavDirections = SearchToTrackCollection(id, isAlbum, isArtist, getRandom, getStarred, getVideos,
            autoPlay, shuffle, refresh, name, parentId, genreName, shareId, playlistId, playlistName,
            shareName, podcastChannelId, albumListType, size, offset)

        /**
         * Only type is required. With searchToAlbumsList(type) alone, the Bundle carries size 20,
         * offset 0, every flag false, and a null title and id.
         */
        public fun searchToAlbumsList(
          type: AlbumListType,
          byArtist: Boolean = false,
          title: String? = null,
          size: Int = 20,
          offset: Int = 0,
          append: Boolean = false,
          refresh: Boolean = false,
          id: String? = null
        ): NavDirections = SearchToAlbumsList(type, byArtist, title, size, offset, append, refresh,
            id)
    }

    /**
     * Holds the twenty values unchanged. The factory passes them by position, so the constructor
     * order must match the call order: swapping two same-typed entries such as shareId and
     * playlistId would route each value to the wrong key without any error.
     */
    private class SearchToTrackCollection(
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
      public override val actionId: Int = R.id.searchToTrackCollection

      public override val arguments: Bundle
          get() {
            // A new Bundle is built on each read. Null strings are still put, so all twenty keys
            // exist at the destination.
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
              result.putString("albumListType", this.albumListType)
              // size and offset go in as plain ints, so the -1 default reaches the destination
              // unchanged.
              result.putInt("size", this.size)
              result.putInt("offset", this.offset)
            return result
          }

      /**
       * Compares field by field and returns false at the first difference; strings compare with
       * ==, so two nulls are equal.
       */
      public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchToTrackCollection) return false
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

      public override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, with null
        // strings adding 0. For example, a null id starts at 0, and a false isAlbum then gives
        // 31*0 + 1237 = 1237.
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
        // Int fields are added as they are, since an Int's hash is its own value.
        result = 31 * result + size
        result = 31 * result + offset
        return result
      }

      public override fun toString(): String {
        return "SearchToTrackCollection(id=" + id + ", isAlbum=" + isAlbum + ", isArtist=" + isArtist + ", getRandom=" + getRandom + ", getStarred=" + getStarred + ", getVideos=" + getVideos + ", autoPlay=" + autoPlay + ", shuffle=" + shuffle + ", refresh=" + refresh + ", name=" + name + ", parentId=" + parentId + ", genreName=" + genreName + ", shareId=" + shareId + ", playlistId=" + playlistId + ", playlistName=" + playlistName + ", shareName=" + shareName + ", podcastChannelId=" + podcastChannelId + ", albumListType=" + albumListType + ", size=" + size + ", offset=" + offset + ")"
      }
    }

    /**
     * Follows the same shape as SearchToTrackCollection, except that type is non-null and needs a
     * type check before it can go into a Bundle.
     */
    private class SearchToAlbumsList(
      private val type: AlbumListType,
      private val byArtist: Boolean,
      private val title: String?,
      private val size: Int,
      private val offset: Int,
      private val append: Boolean,
      private val refresh: Boolean,
      private val id: String?
    ) : NavDirections {
      public override val actionId: Int = R.id.searchToAlbumsList

      /**
       * The suppression silences the cast warning on the branches below; only the branch matching
       * AlbumListType's supertypes runs.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      public override val arguments: Bundle
          get() {
            val result = Bundle()
            // The check runs at runtime against the class itself. A Parcelable type goes in with
            // putParcelable and a Serializable one with putSerializable. Any other type makes
            // every read of arguments throw.
            if (Parcelable::class.java.isAssignableFrom(AlbumListType::class.java)) {
              result.putParcelable("type", this.type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AlbumListType::class.java)) {
              result.putSerializable("type", this.type as Serializable)
            } else {
              throw UnsupportedOperationException(AlbumListType::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
            }
              // These puts come after the type check, so a throw there leaves them unreached and
              // returns no Bundle.
              result.putBoolean("byArtist", this.byArtist)
              result.putString("title", this.title)
              result.putInt("size", this.size)
              result.putInt("offset", this.offset)
              result.putBoolean("append", this.append)
              result.putBoolean("refresh", this.refresh)
              result.putString("id", this.id)
            return result
          }

      public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchToAlbumsList) return false
        // type is compared with AlbumListType's own equals; the remaining fields follow in
        // constructor order.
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

      public override fun hashCode(): Int {
        // type is non-null, so its hash seeds the result directly instead of falling back to 0.
        var result = type.hashCode()
        result = 31 * result + byArtist.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + size
        result = 31 * result + offset
        result = 31 * result + append.hashCode()
        result = 31 * result + refresh.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
      }

      public override fun toString(): String {
        // Lists every field in constructor order; unset strings print as null.
        return "SearchToAlbumsList(type=" + type + ", byArtist=" + byArtist + ", title=" + title + ", size=" + size + ", offset=" + offset + ", append=" + append + ", refresh=" + refresh + ", id=" + id + ")"
      }
    }
}
