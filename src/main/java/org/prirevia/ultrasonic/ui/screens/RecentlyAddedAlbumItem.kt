/*
 * Draws one album card of a lazy list. It casts items[index] to Album and passes it, together with
 * onAlbumClick, directly to RecentAlbumCard, with no remembered wrapper. The row is skipped when
 * the composer reports the scope and index unchanged.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import org.prirevia.ultrasonic.domain.Album

class RecentlyAddedAlbumItem(
    private val items: List<Any?>,
    private val onAlbumClick: (Any?) -> Any?
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        if (dirty and 0x6 == 0) {
            dirty = dirty or (if (composer.changed(scope)) 0x4 else 0x2)
        }
        if (dirty and 0x30 == 0) {
            // Only a blank slot is filled. 0x10 marks the index unchanged, so 0x92 can skip, while
            // 0x20 gives 0xA2, which masks to 0x82 and recomposes.
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        // Nothing relevant changed: reuse the previous composition
        if (dirty and 0x93 == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -0x25b7f321,
                dirty,
                -0x1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
            )
        }
        // An index past the end of the list, or an item that is not an Album, throws here.
        val album = items[index] as Album
        composer.startReplaceGroup(0x41a1f6be)
        RecentAlbumCard(album, onAlbumClick, null, composer, 0, 4)
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
