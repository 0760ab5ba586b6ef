/*
 * Renders one row of the playback queue as the item-content function a lazy list calls with its
 * item scope, row index, active Composer and change mask. On each call it reads the shared holders
 * (current track, selection set, dragging index, edit mode, playing flag, drag delta) and derives
 * the row's flags from them. It then builds or reuses four row callbacks through the Composer's
 * remembered slots and passes everything to QueueItemCard. Only the row whose index equals the
 * dragging index gets a raised z-order and a graphics layer tied to the shared delta. Every
 * replace group that is opened is closed again in the same order.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.zIndex
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel

/**
 * Content of a single queue row, with select, tap, long-press and drop actions
 * and a raised, offset layer while the row is being dragged.
 */
class QueueItemsIndexedContent(
    private val items: List<Track>,
    private val playerModel: PlayerModel,
    private val hapticFeedback: HapticFeedback,
    private val playlist: State<List<Track>>,
    private val currentTrack: State<Track?>,
    private val selectedTracks: MutableState<Set<String>>,
    private val draggingItemIndex: MutableState<Int?>,
    private val isEditMode: MutableState<Boolean>,
    private val isPlaying: State<Boolean>,
    private val delta: MutableFloatState
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // The item scope is tracked in the lowest bit pair (4 means changed, 2 means unchanged)
        // and the index in the next pair (32 or 16). Each is checked only when the caller passed
        // no bits for it.
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(itemScope)) 4 else 2
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The masked bits equal 0x92 only when both arguments are flagged unchanged (2 and 16 set)
        // and bit 1 is clear. The body is skipped only in that case and when the composer allows
        // skipping.
        if (dirty and 0x93 == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1091073711,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)"
            )
        }
        // The index must lie within the captured items list; an out-of-range index throws.
        val track = items[index]
        composer.startReplaceGroup(1442000962)
        // This compares ids alone, while the selection key below combines id and serverId, so a
        // same-id track from another server also counts as current.
        val isCurrentTrack = track.id == currentTrack.value?.id
        // For example, id 42 with serverId 3 gives "42_3", the form selectedTracks is expected to
        // hold.
        val trackKey = "${track.id}_${track.serverId}"
        val isSelected = selectedTracks.value.contains(trackKey)
        val idx = draggingItemIndex.value
        // A null dragging index means no drag is in progress, so no row is treated as dragged.
        val isBeingDragged = idx != null && idx == index
        val isEditing = isEditMode.value
        // The playing animation needs both active playback and this row being the current track.
        val isUsingAnimation = isPlaying.value && isCurrentTrack
        // Rows that are not being dragged always get a zero offset.
        val itemOffset = if (isBeingDragged) delta.floatValue else 0f

        // Remembered-slot pattern: the stored callback is rebuilt when any compared input changed
        // or the slot is still empty; otherwise the earlier instance is reused.
        composer.startReplaceGroup(-1224400529)
        val selectChanged = composer.changed(isSelected) or composer.changed(trackKey) or
            composer.changedInstance(playerModel) or composer.changedInstance(track)
        var selectValue = composer.rememberedValue()
        if (selectChanged || selectValue === Composer.Empty) {
            selectValue = queueItemSelectAction(isSelected, trackKey, playerModel, track, isEditMode, selectedTracks)
            composer.updateRememberedValue(selectValue)
        }
        @Suppress("UNCHECKED_CAST")
        val onSelectClick = selectValue as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(-1746271574)
        val tapChanged = composer.changedInstance(playerModel) or composer.changedInstance(track) or
            composer.changedInstance(hapticFeedback)
        var tapValue = composer.rememberedValue()
        if (tapChanged || tapValue === Composer.Empty) {
            tapValue = queueItemTapAction(playerModel, track, hapticFeedback)
            composer.updateRememberedValue(tapValue)
        }
        @Suppress("UNCHECKED_CAST")
        val onQueueClick = tapValue as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(-1746271574)
        // This keeps only the index's change bits (mask 0x70), which are reused below and passed
        // to the card.
        val indexDirty = dirty and 0x70
        // If the index bits are 0x00 (unknown), the xor gives 48, which is above 32, so
        // composer.changed(index) decides. If they are 0x20 (changed), the second test is true. If
        // they are 0x10 (unchanged), the xor gives 32 and both tests fail.
        val longPressChanged =
            ((indexDirty xor 0x30) > 32 && composer.changed(index) || (dirty and 0x30) == 32) or
                composer.changedInstance(playerModel) or composer.changedInstance(hapticFeedback)
        var longPressValue = composer.rememberedValue()
        if (longPressChanged || longPressValue === Composer.Empty) {
            longPressValue = queueItemLongPressAction(index, playerModel, hapticFeedback)
            composer.updateRememberedValue(longPressValue)
        }
        @Suppress("UNCHECKED_CAST")
        val onQueueLongPress = longPressValue as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(-1224400529)
        // This uses the same index test as the long-press callback. The drop callback also depends
        // on the playlist holder because it receives it.
        val indexChanged = (indexDirty xor 0x30) > 32 && composer.changed(index) || (dirty and 0x30) == 32
        val dropChanged = composer.changed(playlist) or indexChanged or
            composer.changedInstance(playerModel) or composer.changedInstance(hapticFeedback)
        var dropValue = composer.rememberedValue()
        if (dropChanged || dropValue === Composer.Empty) {
            dropValue = queueItemDropAction(index, playerModel, hapticFeedback, playlist)
            composer.updateRememberedValue(dropValue)
        }
        @Suppress("UNCHECKED_CAST")
        val onQueueDrop = dropValue as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(1154969726)
        val itemModifier = if (isBeingDragged) {
            val raisedModifier = Modifier.zIndex(1f)
            composer.startReplaceGroup(5004770)
            var layerValue = composer.rememberedValue()
            // The layer block has no compared inputs, so it is created once per slot and keeps the
            // first delta holder it was given.
            if (layerValue === Composer.Empty) {
                layerValue = queueItemDragLayer(delta)
                composer.updateRememberedValue(layerValue)
            }
            @Suppress("UNCHECKED_CAST")
            val dragModifier = layerValue as GraphicsLayerScope.() -> Unit
            composer.endReplaceGroup()
            // Raising zIndex draws the dragged row above its neighbours while it is offset.
            raisedModifier.graphicsLayer(dragModifier)
        } else {
            Modifier
        }
        composer.endReplaceGroup()

        // Only the index's change bits go to the card as its change mask; the other masks are
        // zero.
        QueueItemCard(
            track = track,
            index = index,
            isCurrentTrack = isCurrentTrack,
            isEditMode = isEditing,
            isSelected = isSelected,
            isPlaying = isUsingAnimation,
            isDragging = isBeingDragged,
            itemOffset = itemOffset,
            onSelectClick = onSelectClick,
            onQueueClick = onQueueClick,
            onQueueLongPress = onQueueLongPress,
            onQueueDrop = onQueueDrop,
            modifier = itemModifier,
            `$composer` = composer,
            `$changed` = indexDirty,
            `$changed1` = 0,
            `$default` = 0
        )
        // This closes the group opened before the row state was read.
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
