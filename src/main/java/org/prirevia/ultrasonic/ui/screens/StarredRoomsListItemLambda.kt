package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomListModel

internal class StarredRoomsListItemLambda(
    private val items: List<Room>,
    private val onRoomClick: Function1<Room?, Unit>,
    private val onAlbumClick: Function1<Room?, Unit>,
    private val onPlaylistClick: Function1<Room?, Unit>,
    private val onStarClick: Function1<Room?, Unit>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: RoomListModel,
    private val onNavigateToArtist: Function2<Room?, String?, Unit>,
    private val draggedRoomIndexState: MutableState<Int?>,
) : Lambda<Unit>(4),
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        `$this$items`: LazyItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        // Skip recomposition when neither the item scope nor the index changed
        var dirty = `$changed`
        // Bits 1–2 of $changed describe the item scope: 4 means changed, 2 unchanged, and 0
        // unknown, so the composer is asked.
        if (`$changed` and 6 == 0) {
            dirty = `$changed` or (if (`$composer`.changed(`$this$items`)) 4 else 2)
        }
        // Bits 5–6 do the same for the index, with 32 for changed and 16 for unchanged.
        if (`$changed` and 0x30 == 0) {
            dirty = dirty or (if (`$composer`.changed(index)) 32 else 16)
        }
        // For example, with $changed 0, an unchanged scope and a changed index give dirty 2 or 32
        // = 34. 34 and 0x93 is 2, not 146, so the row recomposes.
        if (dirty and 0x93 == 146 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1091073711,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)",
            )
        }
        val room = items[index]
        val roomState = draggedRoomIndexState
        `$composer`.startReplaceGroup(139974411)
        // A null state means no drag is active, so no row matches.
        val isDragging = index == roomState.value
        val composerCatched = `$composer`
        composerCatched.startReplaceGroup(-1633490746)
        // The non-short-circuit or runs both checks, so each instance is recorded on every pass.
        val dragHandlerChanged =
            composerCatched.changedInstance(coroutineScope) or composerCatched.changedInstance(viewModel)
        var rememberedHandler = composerCatched.rememberedValue()
        // One handler is reused across recompositions until the scope or model instance changes.
        if (dragHandlerChanged || rememberedHandler === Composer.Companion.Empty) {
            rememberedHandler = StarredRoomsListDragHandler(coroutineScope, viewModel)
            composerCatched.updateRememberedValue(rememberedHandler)
        }
        val onDragStart = rememberedHandler as StarredRoomsListDragHandler
        composerCatched.endReplaceGroup()
        val normalZIndex = 0f
        val draggedZIndex = 1f
        // This lifts the dragged row above its neighbours so it draws over them while it moves.
        val zIndex = if (isDragging) draggedZIndex else normalZIndex
        val zIndexModifier = Modifier.zIndex(zIndex)
        composerCatched.startReplaceGroup(558725707)
        val backgroundModifier =
            if (isDragging) {
                val tmpElement = MaterialTheme.colorScheme.surfaceVariant
                val dragAlpha = 0.8f
                val dragColor = tmpElement.copy(dragAlpha)
                val shape = RoundedCornerShape(8.dp)
                Modifier.background(dragColor, shape)
            } else {
                Modifier
            }
        composerCatched.endReplaceGroup()
        RoomAlbumRow(
            room = room,
            onRoomClick = onRoomClick,
            onAlbumClick = onAlbumClick,
            onPlaylistClick = onPlaylistClick,
            onStarClick = onStarClick,
            onDragStart = onDragStart,
            onNavigateToArtist = onNavigateToArtist,
            modifier = zIndexModifier.then(backgroundModifier),
            `$composer` = composerCatched,
            `$changed` = 0,
            `$default` = 0,
        )
        composerCatched.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
