package org.prirevia.ultrasonic.domain

/**
 * What an artist row and an index row share: both list an artist of the library.
 */
abstract class ArtistOrIndex {
    abstract val id: String
    abstract val serverId: Int
    abstract val name: String?
    abstract val index: String?
    abstract val coverArt: String?
    abstract val albumCount: Long?
    abstract val closeness: Int
}
