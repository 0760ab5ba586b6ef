package org.prirevia.ultrasonic.domain

import java.util.Date

/**
 * A song on a server, as cached in the tracks table (primary key id + serverId).
 */
data class Track(
    override val id: String,
    override var serverId: Int = -1,
    override val parent: String? = null,
    override var isDirectory: Boolean = false,
    override val title: String? = null,
    override val album: String? = null,
    val albumId: String? = null,
    override val artist: String? = null,
    override val artistId: String? = null,
    val track: Int? = null,
    override val year: Int? = null,
    override val genre: String? = null,
    val contentType: String? = null,
    val suffix: String? = null,
    val transcodedContentType: String? = null,
    val transcodedSuffix: String? = null,
    override val coverArt: String? = null,
    val size: Long? = null,
    val songCount: Long? = null,
    /** Length in seconds */
    override val duration: Int? = null,
    val bitRate: Int? = null,
    override val path: String? = null,
    override var isVideo: Boolean = false,
    override val starred: Boolean = false,
    override val discNumber: Int? = null,
    val type: String? = null,
    override val created: Date? = null,
    override val closeness: Int = 0,
    val bookmarkPosition: Int = 0,
    val userRating: Int? = null,
    val averageRating: Float? = null,
    override val name: String? = null
) : MusicDirectory.Child()
