/*
 * Builds the navigation request that moves from the playlists screen to the track collection
 * screen, carrying twenty optional arguments. Callers use the companion factory, which returns a
 * private data class behind the NavDirections interface. Navigation then reads its action id and
 * asks for its arguments, and each call to the arguments getter packs every field into a new
 * Bundle under fixed string keys.
 */
package org.prirevia.ultrasonic.fragment.legacy

import android.os.Bundle
import androidx.navigation.NavDirections
import org.prirevia.ultrasonic.R

/**
 * The private constructor means the class is never instantiated; it serves only as a namespace for
 * the companion factory.
 */
class PlaylistsFragmentDirections private constructor() {
    /**
     * Being a data class gives equality and hashing over all twenty fields, so two requests with
     * the same arguments compare equal.
     */
    private data class PlaylistsToTrackCollection(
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
         * This resource id must name an action declared for the playlists destination in the
         * navigation graph, or navigating with these directions fails.
         */
        override val actionId: Int = R.id.playlistsToTrackCollection

        @Suppress("CyclomaticComplexMethod")
        override val arguments: Bundle get() {
            // Every field is written, including null strings and default values, so the receiving
            // screen finds each key present even when the caller set nothing; the qualified
            // receiver makes each value come from this object rather than from the Bundle that
            // apply makes the implicit receiver.
            return Bundle().apply {
                putString("id", this@PlaylistsToTrackCollection.id)
                putBoolean("isAlbum", this@PlaylistsToTrackCollection.isAlbum)
                putBoolean("isArtist", this@PlaylistsToTrackCollection.isArtist)
                putBoolean("getRandom", this@PlaylistsToTrackCollection.getRandom)
                putBoolean("getStarred", this@PlaylistsToTrackCollection.getStarred)
                putBoolean("getVideos", this@PlaylistsToTrackCollection.getVideos)
                putBoolean("autoPlay", this@PlaylistsToTrackCollection.autoPlay)
                putBoolean("shuffle", this@PlaylistsToTrackCollection.shuffle)
                // Unlike the other flags, refresh defaults to true.
                putBoolean("refresh", this@PlaylistsToTrackCollection.refresh)
                putString("name", this@PlaylistsToTrackCollection.name)
                putString("parentId", this@PlaylistsToTrackCollection.parentId)
                putString("genreName", this@PlaylistsToTrackCollection.genreName)
                putString("shareId", this@PlaylistsToTrackCollection.shareId)
                putString("playlistId", this@PlaylistsToTrackCollection.playlistId)
                putString("playlistName", this@PlaylistsToTrackCollection.playlistName)
                putString("shareName", this@PlaylistsToTrackCollection.shareName)
                putString("podcastChannelId", this@PlaylistsToTrackCollection.podcastChannelId)
                putString("albumListType", this@PlaylistsToTrackCollection.albumListType)
                putInt("size", this@PlaylistsToTrackCollection.size)
                putInt("offset", this@PlaylistsToTrackCollection.offset)
            }
        }
    }

    companion object {
        /**
         * Arguments are passed to the constructor by position, so reordering parameters here or in
         * the data class would silently swap values of the same type, such as id and name.
         */
        fun playlistsToTrackCollection(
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
        ): NavDirections = PlaylistsToTrackCollection(
            id,isAlbum,isArtist,getRandom,getStarred,getVideos,autoPlay,shuffle,refresh,
            name,parentId,genreName,shareId,playlistId,playlistName,shareName,
            podcastChannelId,albumListType,size,offset
        )
    }
}
