/*
 * Holds one cached album as a directory entry, so it can sit among a MusicDirectory's children
 * beside tracks.
 */
package org.prirevia.ultrasonic.domain

import java.util.Date

/**
 * An album on a server, as cached in the albums table (primary key id + serverId).
 */
data class Album(
    override val id: String,
    override var serverId: Int = -1,
    override val parent: String? = null,
    override val album: String? = null,
    override val title: String? = null,
    override val name: String? = null,
    override val discNumber: Int? = null,
    override val coverArt: String? = null,
    val songCount: Long? = null,
    override val created: Date? = null,
    override val artist: String? = null,
    override val artistId: String? = null,
    override val duration: Int? = null,
    override val year: Int? = null,
    override val genre: String? = null,
    override val starred: Boolean = false,
    override val path: String? = null,
    override val closeness: Int = 0
) : MusicDirectory.Child() {
    /**
     * Starts as true, marking the album as a folder. Because it is declared in the body, it is
     * left out of the equals, hashCode and copy that the data class generates.
     */
    override var isDirectory: Boolean = true
    /**
     * Also a body property, so it takes no part in equality.
     */
    override var isVideo: Boolean = false
}
