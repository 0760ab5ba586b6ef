package org.prirevia.ultrasonic.data

import java.util.Date
import org.prirevia.ultrasonic.domain.Track

/**
 * Data Access Object for Track domain model
 */
interface TrackDao : GenericDao<Track> {
    fun getTrackById(trackId: String, serverId: Int): Track?

    fun get(): List<Track>

    fun byAlbum(id: String): List<Track>

    fun byArtist(id: String): List<Track>

    fun searchTracks(query: String, limit: Int): List<Track>

    fun delete(obj: Track)

    /**
     * Arguments are positional and many share a type, so they must follow this order exactly,
     * since swapped Strings or Integers still compile. Nullable parameters accept null; the
     * others do not.
     */
    fun insertTrack(
        id: String, serverId: Int, parent: String?, isDirectory: Boolean,
        title: String?, album: String?, albumId: String?, artist: String?,
        artistId: String?, track: Int?, year: Int?, genre: String?,
        contentType: String?, suffix: String?, transcodedContentType: String?,
        transcodedSuffix: String?, coverArt: String?, size: Long?, songCount: Long?,
        duration: Int?, bitRate: Int?, path: String?,
        isVideo: Boolean, starred: Boolean, discNumber: Int?,
        type: String?, created: Date?, closeness: Int, bookmarkPosition: Int,
        userRating: Int?, averageRating: Float?, name: String?
    )
}
