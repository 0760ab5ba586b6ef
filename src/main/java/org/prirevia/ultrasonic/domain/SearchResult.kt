package org.prirevia.ultrasonic.domain

/**
 * What a search of the library found.
 */
data class SearchResult(
    val artists: List<ArtistOrIndex> = emptyList(),
    val albums: List<Album> = emptyList(),
    val songs: List<Track> = emptyList()
)
