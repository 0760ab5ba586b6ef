package org.prirevia.ultrasonic.domain

/**
 * An artist on a server, as cached in the artists table (primary key id + serverId).
 */
data class Artist(
    override val id: String,
    override val serverId: Int = -1,
    override val name: String? = null,
    override val index: String? = null,
    override val coverArt: String? = null,
    override val albumCount: Long? = null,
    override val closeness: Int = 0
) : ArtistOrIndex()
