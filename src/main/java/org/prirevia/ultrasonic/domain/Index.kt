package org.prirevia.ultrasonic.domain

/**
 * An artist as listed in a music folder's index (table indexes).
 */
data class Index(
    override val id: String,
    override val serverId: Int = -1,
    override val name: String? = null,
    override val index: String? = null,
    override val coverArt: String? = null,
    override val albumCount: Long? = null,
    override val closeness: Int = 0,
    val musicFolderId: String? = null
) : ArtistOrIndex()
