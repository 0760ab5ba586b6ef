/*
 * Draws one track row of a lazy list. It casts items[index] to Track and shows it with
 * CompactTrackItem. The click handler is a LibrarySearchBarTrackClick that wraps onActiveChange,
 * playerModel, query and the track, and it is kept in the remembered slot. Groups open and close
 * in nested pairs that must stay matched.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel

class LibrarySearchBarTrackItem(
    private val items: List<Any?>,
    private val onActiveChange: (Any?) -> Any?,
    private val playerModel: PlayerModel,
    private val query: String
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
        if (changed and 0x30 == 0) {
            // Only a blank slot is filled. With caller bits 0x80, an unchanged scope and index
            // give 0x92 and the row may skip. A new index adds 0x20 instead, giving 0xA2, which
            // masks to 0x82 and recomposes.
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
        val track = items[index] as Track
        composer.startReplaceGroup(-0x3d7075ae)
        composer.startReplaceGroup(-0x48fade91)
        // The non-short-circuit or runs all four checks on every pass, keeping the slot reads in
        // step, and a new query alone is enough to rebuild the handler.
        val invalid = composer.changed(onActiveChange) or composer.changedInstance(playerModel) or
            composer.changed(query) or composer.changedInstance(track)
        var onClick: Any? = composer.rememberedValue()
        // On the first pass rememberedValue is Composer.Empty, so a handler is always created
        // then.
        if (invalid || onClick === Composer.Empty) {
            onClick = LibrarySearchBarTrackClick(onActiveChange, playerModel, query, track)
            composer.updateRememberedValue(onClick)
        }
        composer.endReplaceGroup()
        CompactTrackItem(track, onClick as Function0<Unit?>, composer, 0)
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
