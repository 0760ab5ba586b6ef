/*
 * Builds the queue screen's scrolling list for a padding slot. Given the padding values, it fills
 * the area, attaches a pointer-input drag handler and lays out a LazyColumn whose rows are drawn
 * by QueueItemsIndexedContent. The gesture handler and the list-content lambda are kept in the
 * Composer's remembered slots and rebuilt only when their compared inputs change. The dragged
 * track, its index and the delta are shared between the gesture handler and every row, and rows
 * also receive the selection and edit-mode holders. When the playlist is empty, an empty-state
 * item is added to the list.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel

/**
 * Padding-receiver content that builds the queue's LazyColumn with its
 * drag pointer input, the queue items and the empty state.
 */
internal class QueueScreenPaddingContent(
    private val modifier: Modifier,
    private val listState: LazyListState,
    private val hapticFeedback: HapticFeedback,
    private val onMove: (from: Int, to: Int) -> Unit,
    private val playlist: State<List<Track>>,
    private val currentTrack: State<Track?>,
    private val isPlaying: State<Boolean>,
    private val playerModel: PlayerModel,
    private val draggingItem: MutableState<Track?>,
    private val draggingItemIndex: MutableState<Int?>,
    private val delta: MutableFloatState,
    private val selectedTracks: MutableState<Set<String>>,
    private val isEditMode: MutableState<Boolean>
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        // Bit 4 marks changed padding values and bit 2 marks unchanged ones; they are computed
        // only when the caller left both clear.
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(paddingValues)) 4 else 2
        }
        // 19 masks bits 1, 2 and 16, and 18 means bits 2 and 16 are set with bit 1 clear. The body
        // is skipped only then, with unchanged padding, and only when the composer allows
        // skipping.
        if (dirty and 19 == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -906313875,
                dirty,
                -1,
                "org.prirevia.ultrasonic.ui.screens.QueueScreen.<anonymous> (QueueScreen.kt:195)"
            )
        }
        // Padding is applied after fillMaxSize, so the list fills the slot minus the supplied
        // insets.
        val paddedModifier = modifier
            .fillMaxSize()
            .padding(paddingValues)

        composer.startReplaceGroup(-1224400529)
        // Only listState, hapticFeedback and onMove are compared here. The drag holders are passed
        // into the handler but never trigger a rebuild.
        val pointerChanged = composer.changed(listState) or composer.changedInstance(hapticFeedback) or
            composer.changed(onMove)
        var pointerValue = composer.rememberedValue()
        if (pointerChanged || pointerValue === Composer.Empty) {
            pointerValue =
                queueScreenPointerAction(listState, hapticFeedback, draggingItem, draggingItemIndex, delta, onMove)
            composer.updateRememberedValue(pointerValue)
        }
        @Suppress("UNCHECKED_CAST")
        val pointerAction = pointerValue as suspend PointerInputScope.() -> Unit
        composer.endReplaceGroup()
        // The handler is keyed on listState, so the pointer input is tied to that list state
        // instance.
        val listModifier = paddedModifier.pointerInput(listState, pointerAction)

        val contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
        val verticalArrangement = Arrangement.spacedBy(8.dp)

        composer.startReplaceGroup(-1224400529)
        // Only the playlist, current track, playing flag, player model and haptics are compared.
        // The selection, edit-mode, dragging-index and delta holders are captured when the lambda
        // is built.
        val contentChanged = composer.changed(playlist) or composer.changed(currentTrack) or
            composer.changed(isPlaying) or composer.changedInstance(playerModel) or
            composer.changedInstance(hapticFeedback)
        var contentValue = composer.rememberedValue()
        if (contentChanged || contentValue === Composer.Empty) {
            // The playlist is read when the list runs this block, not when the lambda is built.
            // Row keys include the index, so moving a track changes its key.
            val content: (LazyListScope) -> Unit = { lazyListScope ->
                val currentPlaylist = playlist.value
                val keyGenerator: (Int, Track) -> Any = { index, track ->
                    queueItemKey(index, track)
                }

                @Suppress("UNCHECKED_CAST")
                lazyListScope.items(
                    count = currentPlaylist.size,
                    key = { index -> keyGenerator(index, currentPlaylist[index]) },
                    contentType = { null },
                    itemContent = composableLambdaInstance(
                        -1091073711,
                        true,
                        QueueItemsIndexedContent(
                            items = currentPlaylist,
                            playerModel = playerModel,
                            hapticFeedback = hapticFeedback,
                            playlist = playlist,
                            currentTrack = currentTrack,
                            selectedTracks = selectedTracks,
                            draggingItemIndex = draggingItemIndex,
                            isEditMode = isEditMode,
                            isPlaying = isPlaying,
                            delta = delta
                        )
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )

                // Show empty state if no items
                if (playlist.value.isEmpty()) {
                    // With an empty playlist the row count is 0, so this empty-state entry is the
                    // list's only item.
                    lazyListScope.item(content = `ComposableSingletons$QueueScreenKt`.`lambda$1369940446`)
                }
            }
            contentValue = content
            composer.updateRememberedValue(contentValue)
        }
        @Suppress("UNCHECKED_CAST")
        val listContent = contentValue as LazyListScope.() -> Unit
        composer.endReplaceGroup()

        // The change and default masks are fixed values rather than ones derived from this call's
        // dirty bits.
        LazyColumn(
            modifier = listModifier,
            state = listState,
            contentPadding = contentPadding,
            verticalArrangement = verticalArrangement,
            content = listContent,
            `$composer` = composer,
            `$changed` = 24960,
            `$default` = 232
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    companion object {
        /**
         * For example, id 42, serverId 3 at index 0 gives "42_3_0". The index suffix keeps keys
         * distinct when the same track appears twice.
         */
        private fun queueItemKey(index: Int, track: Track): Any =
            "${track.id}_${track.serverId}_$index"
    }
}
