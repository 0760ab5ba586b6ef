/*
 * Describes the three navigation actions that leave the player screen, to an album list, to lyrics
 * and to album selection, as NavDirections values. Callers go through the companion factories,
 * which fill in defaults and wrap the values in private classes. The navigation code then reads
 * actionId to pick the action and arguments to get a Bundle with one entry per field, keyed by the
 * field's name. Each class compares, hashes and prints all of its fields, so two directions built
 * from equal values are equal.
 */
package org.prirevia.ultrasonic.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType

/**
 * Every nested class is private, so the companion functions are the only way to obtain these
 * directions; the abstract outer class itself holds no state.
 */
public abstract class PlayerFragmentDirections {
  /**
   * Carries an album list request; type is required, while the other fields get their defaults
   * from playerToAlbumsList.
   */
  private class PlayerToAlbumsList(
    private val type: AlbumListType,
    private val byArtist: Boolean,
    private val title: String?,
    private val size: Int,
    private val offset: Int,
    private val append: Boolean,
    private val refresh: Boolean,
    private val id: String?
  ) : NavDirections {
    /**
     * Fixed for the class, so every instance triggers the same navigation action whatever its
     * arguments.
     */
    public override val actionId: Int = R.id.playerToAlbumsList

    /**
     * The getter builds a new Bundle on each read, so changes made to a returned Bundle never
     * reach this object or later reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check looks at the AlbumListType class, not the value, so every read takes the same
        // branch; a Kotlin enum is Serializable through java.lang.Enum and would land in the
        // second branch.
        if (Parcelable::class.java.isAssignableFrom(AlbumListType::class.java)) {
          result.putParcelable("type", type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AlbumListType::class.java)) {
          result.putSerializable("type", type as Serializable)
        } else {
          // Thrown from the getter on every read when the type supports neither interface, so the
          // failure shows only when the arguments are read.
          throw UnsupportedOperationException(AlbumListType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("byArtist", this.byArtist)
        // title and id may be null; putString then still creates the key, holding null.
        result.putString("title", this.title)
        result.putInt("size", this.size)
        result.putInt("offset", this.offset)
        result.putBoolean("append", this.append)
        result.putBoolean("refresh", this.refresh)
        result.putString("id", this.id)
        return result
      }

    /**
     * The javaClass test rejects null and any other class before the cast, then each field is
     * compared in constructor order and the first difference returns false.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (javaClass != other?.javaClass) {
        return false
      }

      other as PlayerToAlbumsList

      if (type != other.type) {
        return false
      }
      if (byArtist != other.byArtist) {
        return false
      }
      if (title != other.title) {
        return false
      }
      if (size != other.size) {
        return false
      }
      if (offset != other.offset) {
        return false
      }
      if (append != other.append) {
        return false
      }
      if (refresh != other.refresh) {
        return false
      }
      if (id != other.id) {
        return false
      }

      return true
    }

    override fun hashCode(): Int {
      // Folds the fields in constructor order with multiplier 31; a null title or id adds 0, and
      // since the same fields feed equals, equal objects get equal hashes.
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

    /**
     * Lists every field, with nulls printed as "null".
     */
    override fun toString():
        String = "PlayerToAlbumsList(type=$type, byArtist=$byArtist, title=$title, size=$size, offset=$offset, append=$append, refresh=$refresh, id=$id)"
  }

  /**
   * Both arguments are non-null Strings, so hashCode below needs no null handling.
   */
  private class PlayerToLyrics(
    private val artist: String,
    private val title: String
  ) : NavDirections {
    public override val actionId: Int = R.id.playerToLyrics

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("artist", this.artist)
        result.putString("title", this.title)
        return result
      }

    /**
     * Same class check as above, then artist and title are compared in that order.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (javaClass != other?.javaClass) {
        return false
      }

      other as PlayerToLyrics

      if (artist != other.artist) {
        return false
      }
      if (title != other.title) {
        return false
      }

      return true
    }

    override fun hashCode(): Int {
      var result = artist.hashCode()
      // Example with artist "a" (hash 97) and title "b" (hash 98): 31 * 97 + 98 = 3105.
      result = 31 * result + title.hashCode()
      return result
    }

    override fun toString(): String = "PlayerToLyrics(artist=$artist, title=$title)"
  }

  /**
   * Holds the album selection request as twenty fields: eight flags, ten nullable Strings and two
   * Ints, all set through playerToSelectAlbum.
   */
  private class PlayerToSelectAlbum(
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
    public override val actionId: Int = R.id.playerToSelectAlbum

    public override val arguments: Bundle
      get() {
        // Writes all twenty fields; null Strings still get a key, so the destination finds every
        // key present.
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
        result.putInt("size", this.size)
        result.putInt("offset", this.offset)
        return result
      }

    /**
     * Same structure as in PlayerToAlbumsList: exact class match, then all twenty fields compared
     * one by one.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (javaClass != other?.javaClass) {
        return false
      }

      other as PlayerToSelectAlbum

      if (id != other.id) {
        return false
      }
      if (isAlbum != other.isAlbum) {
        return false
      }
      if (isArtist != other.isArtist) {
        return false
      }
      if (getRandom != other.getRandom) {
        return false
      }
      if (getStarred != other.getStarred) {
        return false
      }
      if (getVideos != other.getVideos) {
        return false
      }
      if (autoPlay != other.autoPlay) {
        return false
      }
      if (shuffle != other.shuffle) {
        return false
      }
      if (refresh != other.refresh) {
        return false
      }
      if (name != other.name) {
        return false
      }
      if (parentId != other.parentId) {
        return false
      }
      if (genreName != other.genreName) {
        return false
      }
      if (shareId != other.shareId) {
        return false
      }
      if (playlistId != other.playlistId) {
        return false
      }
      if (playlistName != other.playlistName) {
        return false
      }
      if (shareName != other.shareName) {
        return false
      }
      if (podcastChannelId != other.podcastChannelId) {
        return false
      }
      if (albumListType != other.albumListType) {
        return false
      }
      if (size != other.size) {
        return false
      }
      if (offset != other.offset) {
        return false
      }

      return true
    }

    override fun hashCode(): Int {
      // A null id starts the fold at 0, and each later null String contributes 0 before the next
      // multiply by 31.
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
      result = 31 * result + size.hashCode()
      result = 31 * result + offset.hashCode()
      return result
    }

    override fun toString(): String = "PlayerToSelectAlbum(id=$id, isAlbum=$isAlbum, isArtist=$isArtist, getRandom=$getRandom, getStarred=$getStarred, getVideos=$getVideos, autoPlay=$autoPlay, shuffle=$shuffle, refresh=$refresh, name=$name, parentId=$parentId, genreName=$genreName, shareId=$shareId, playlistId=$playlistId, playlistName=$playlistName, shareName=$shareName, podcastChannelId=$podcastChannelId, albumListType=$albumListType, size=$size, offset=$offset)"
  }

  public companion object {
    /**
     * Defaults: refresh is true, size is -1 and offset 0, every other flag false and every String
     * null; so playerToSelectAlbum(id = "x") yields a Bundle with id "x", refresh true, size -1
     * and all other Strings null.
     */
    public fun playerToSelectAlbum(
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
    ): NavDirections = PlayerToSelectAlbum(id, isAlbum, isArtist, getRandom, getStarred, getVideos,
        autoPlay, shuffle, refresh, name, parentId, genreName, shareId, playlistId, playlistName,
        shareName, podcastChannelId, albumListType, size, offset)

    /**
     * Only type has no default; size defaults to 20 and offset to 0, while the flags default to
     * false and title and id to null.
     */
    public fun playerToAlbumsList(
      type: AlbumListType,
      byArtist: Boolean = false,
      title: String? = null,
      size: Int = 20,
      offset: Int = 0,
      append: Boolean = false,
      refresh: Boolean = false,
      id: String? = null
    ): NavDirections = PlayerToAlbumsList(type, byArtist, title, size, offset, append, refresh, id)

    /**
     * Neither argument has a default, and both are stored as given in the Bundle under "artist"
     * and "title".
     */
    public fun playerToLyrics(artist: String, title: String): NavDirections = PlayerToLyrics(artist,
        title)
  }
}
