/*
 * Holds the navigation arguments for a track collection screen and rebuilds them from an Android
 * Bundle. fromBundle checks each key with containsKey and, when it is absent, uses a fixed
 * default: null for the strings, false for most flags, true for refresh, -1 for size and 0 for
 * offset. Each value goes into a local variable in property order, and then the locals go into the
 * constructor by position. As a data class, equals, hashCode and copy cover all twenty properties.
 */
package org.prirevia.ultrasonic.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Every String property is nullable because fromBundle gives null for an absent key. Boolean and
 * Int properties always have a value, either read from the bundle or a default.
 */
data class TrackCollectionFragmentArgs(
    val id: String?,
    val isAlbum: Boolean,
    val isArtist: Boolean,
    val getRandom: Boolean,
    val getStarred: Boolean,
    val getVideos: Boolean,
    val autoPlay: Boolean,
    val shuffle: Boolean,
    val refresh: Boolean,
    val name: String?,
    val parentId: String?,
    val genreName: String?,
    val shareId: String?,
    val playlistId: String?,
    val playlistName: String?,
    val shareName: String?,
    val podcastChannelId: String?,
    val albumListType: String?,
    val size: Int,
    val offset: Int
) : NavArgs {
    companion object {
        /**
         * JvmStatic lets Java callers write TrackCollectionFragmentArgs.fromBundle(bundle) without
         * going through Companion.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrackCollectionFragmentArgs {
            // The class loader is set before any value is read, so that unparcelling the bundle
            // uses the loader that loaded this class.
            bundle.classLoader = TrackCollectionFragmentArgs::class.java.classLoader
            val __id : String?
            if (bundle.containsKey("id")) {
                // The key can be present with a null value. The nullable local then keeps null,
                // just as when the key is missing.
                __id = bundle.getString("id")
            } else {
                __id = null
            }
            var __isAlbum : Boolean
            if (bundle.containsKey("isAlbum")) {
              // If the key holds a value that is not a Boolean, Bundle.getBoolean returns false
              // instead of throwing.
              __isAlbum = bundle.getBoolean("isAlbum")
            } else {
              __isAlbum = false
            }
            var __isArtist : Boolean
            if (bundle.containsKey("isArtist")) {
              __isArtist = bundle.getBoolean("isArtist")
            } else {
              __isArtist = false
            }
            var __getRandom : Boolean
            if (bundle.containsKey("getRandom")) {
              __getRandom = bundle.getBoolean("getRandom")
            } else {
              __getRandom = false
            }
            var __getStarred : Boolean
            if (bundle.containsKey("getStarred")) {
              __getStarred = bundle.getBoolean("getStarred")
            } else {
              __getStarred = false
            }
            var __getVideos : Boolean
            if (bundle.containsKey("getVideos")) {
              __getVideos = bundle.getBoolean("getVideos")
            } else {
              __getVideos = false
            }
            var __autoPlay : Boolean
            if (bundle.containsKey("autoPlay")) {
              __autoPlay = bundle.getBoolean("autoPlay")
            } else {
              __autoPlay = false
            }
            var __shuffle : Boolean
            if (bundle.containsKey("shuffle")) {
              __shuffle = bundle.getBoolean("shuffle")
            } else {
              __shuffle = false
            }
            var __refresh : Boolean
            if (bundle.containsKey("refresh")) {
              __refresh = bundle.getBoolean("refresh")
            } else {
              // Unlike every other flag, refresh defaults to true. An empty Bundle therefore gives
              // refresh = true while isAlbum through shuffle are all false.
              __refresh = true
            }
            var __name : String?
            if (bundle.containsKey("name")) {
              __name = bundle.getString("name")
            } else {
              __name = null
            }
            var __parentId : String?
            if (bundle.containsKey("parentId")) {
              __parentId = bundle.getString("parentId")
            } else {
              __parentId = null
            }
            var __genreName : String?
            if (bundle.containsKey("genreName")) {
              __genreName = bundle.getString("genreName")
            } else {
              __genreName = null
            }
            var __shareId : String?
            if (bundle.containsKey("shareId")) {
              __shareId = bundle.getString("shareId")
            } else {
              __shareId = null
            }
            var __playlistId : String?
            if (bundle.containsKey("playlistId")) {
              __playlistId = bundle.getString("playlistId")
            } else {
              __playlistId = null
            }
            var __playlistName : String?
            if (bundle.containsKey("playlistName")) {
              __playlistName = bundle.getString("playlistName")
            } else {
              __playlistName = null
            }
            var __shareName : String?
            if (bundle.containsKey("shareName")) {
              __shareName = bundle.getString("shareName")
            } else {
              __shareName = null
            }
            var __podcastChannelId : String?
            if (bundle.containsKey("podcastChannelId")) {
              __podcastChannelId = bundle.getString("podcastChannelId")
            } else {
              __podcastChannelId = null
            }
            var __albumListType : String?
            if (bundle.containsKey("albumListType")) {
              __albumListType = bundle.getString("albumListType")
            } else {
              __albumListType = null
            }
            var __size : Int
            if (bundle.containsKey("size")) {
              __size = bundle.getInt("size")
            } else {
              // Worked case: a Bundle holding only "offset" = 50 gives size = -1 and offset = 50.
              // A Bundle with neither key gives size = -1 and offset = 0.
              __size = -1
            }
            var __offset : Int
            if (bundle.containsKey("offset")) {
              __offset = bundle.getInt("offset")
            } else {
              __offset = 0
            }
            // The arguments match the constructor parameters by position only. Swapping two locals
            // of the same type, such as two Booleans or two Strings, would still compile but would
            // put the values into the wrong properties.
            return TrackCollectionFragmentArgs(
                __id,
                __isAlbum,
                __isArtist,
                __getRandom,
                __getStarred,
                __getVideos,
                __autoPlay,
                __shuffle,
                __refresh,
                __name,
                __parentId,
                __genreName,
                __shareId,
                __playlistId,
                __playlistName,
                __shareName,
                __podcastChannelId,
                __albumListType,
                __size,
                __offset)
        }
    }
}
