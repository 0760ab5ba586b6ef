/*
 * Draws one album row of a lazy list. It takes the item scope, row index, composer and a
 * changed-bits mask, casts items[index] to Album and shows it with CompactAlbumItem. The click
 * handler is a LibrarySearchBarAlbumClick kept in the composer's remembered slot and rebuilt only
 * when an input changes. Groups open and close in nested pairs that must stay matched.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import org.prirevia.ultrasonic.domain.Album

class LibrarySearchBarAlbumItem(
    private val items: List<Any?>,
    private val onActiveChange: (Any?) -> Any?,
    private val onNavigateToAlbum: (Any?) -> Any?
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var changed = changed
        if (changed and 0x6 == 0) {
            changed = changed or (if (composer.changed(scope)) 0x4 else 0x2)
        }
        // Only a blank slot is filled. With caller bits 0x80, an unchanged scope and index give
        // 0x92 and the row may skip. A new index adds 0x20 instead, giving 0xA2, which masks to
        // 0x82 and recomposes.
        if (changed and 0x30 == 0) {
            changed = changed or if (composer.changed(index)) 0x20 else 0x10
        }
        // Nothing relevant changed: reuse the previous composition
        if (changed and 0x93 == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -0x25b7f321,
                changed,
                -0x1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
            )
        }
        val album = items[index] as Album
        composer.startReplaceGroup(-0x41e287fd)
        composer.startReplaceGroup(-0x6815fd56)
        // The non-short-circuit or runs all three changed checks on every pass, which keeps the
        // composer's slot reads in step.
        val invalid = composer.changed(onActiveChange) or composer.changed(onNavigateToAlbum) or
            composer.changedInstance(album)
        var onClick: Any? = composer.rememberedValue()
        if (invalid || onClick === Composer.Empty) {
            onClick = LibrarySearchBarAlbumClick(onActiveChange, onNavigateToAlbum, album)
            composer.updateRememberedValue(onClick)
        }
        composer.endReplaceGroup()
        CompactAlbumItem(album, onClick as Function0<Unit?>, composer, 0)
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
