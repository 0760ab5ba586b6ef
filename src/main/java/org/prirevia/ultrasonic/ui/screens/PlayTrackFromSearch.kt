/*
 * Click handler for a song in the search results: reports onActiveChange(false), then plays only
 * that track from index 0 as a one-track album named after the query, so the query "blue" gives
 * the album name "Search: blue".
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel

class PlayTrackFromSearch(
    private val onActiveChange: (Boolean) -> Unit,
    private val playerModel: PlayerModel,
    private val query: String,
    private val track: Track
) : Function0<Unit> {
    override fun invoke() {
        onActiveChange(false)
        // Play the selected song
        playerModel.playAlbum(
            album = Album(
                "search_result",
                name = "Search: $query"
            ),
            tracks = listOf(track),
            startIndex = 0
        )
    }
}
