/*
 * Renders one track as a card that can be tapped, optionally long-pressed, and swiped sideways to
 * queue it without leaving the list. SwipeableTrackItem owns the swipe state. Its confirm callback
 * runs the queue callback for the direction reached and then rejects the change, so the card
 * returns to rest. SwipeBackground reads that same state to choose the color, icon, label and
 * alignment shown behind the card. TrackContent draws the card with artwork, title, artist, an
 * optional relative boost time and the duration, while TrackAlbumArtwork builds the cover URL from
 * the Koin-held client configuration and formatDuration turns seconds into M:SS text.
 */
package org.prirevia.ultrasonic.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.api.subsonic.SubsonicClientConfiguration
import org.prirevia.ultrasonic.domain.Track
import timber.log.Timber

/**
 * Swipeable track item with swipe-to-queue and long-press functionality
 *
 * Features:
 * - Swipe left to add to back of queue
 * - Swipe right to add to front of queue
 * - Long press callback (when provided)
 * - Visual feedback for swipe gestures
 * - Haptic feedback
 *
 * @param track The track to display
 * @param boostTimestamp Optional boost timestamp for visual indicator (null if not boosted)
 * @param onTrackClick Callback when track is clicked
 * @param onAddToFront Callback when track is swiped right to add to front of queue
 * @param onAddToBack Callback when track is swiped left to add to back of queue
 * @param onLongPress Optional callback when track is long-pressed
 * @param formatRelativeTime Optional function to format timestamps as relative time strings
 * @param modifier Optional modifier
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeableTrackItem(
    track: Track,
    boostTimestamp: Long? = null,
    onTrackClick: (Track) -> Unit,
    onAddToFront: (Track) -> Unit,
    onAddToBack: (Track) -> Unit,
    onLongPress: ((Track) -> Unit)? = null,
    formatRelativeTime: ((Long) -> String)? = null,
    modifier: Modifier = Modifier,
) {
    // Read here in composition, because the swipe callback below runs from gesture handling, where
    // composition locals cannot be read.
    val haptic = LocalHapticFeedback.current
    // Each direction a swipe reaches is turned into a queue callback here instead of a dismissal.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { dismissValue ->
            when (dismissValue) {
                // EndToStart is a leftward swipe in left-to-right layouts (reversed in
                // right-to-left) and maps to the back of the queue.
                SwipeToDismissBoxValue.EndToStart -> {
                    Timber.d(
                        "Swipe: Adding '${track.title}' to back of queue " +
                            "(Add to Queue)",
                    )
                    // Both directions use the same haptic pattern; only the background color, icon
                    // and label tell them apart.
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    // Runs on every confirmed swipe with no guard here, so how a track added twice
                    // is handled is left to the callback.
                    onAddToBack(track)
                }
                // StartToEnd is the rightward swipe in left-to-right layouts and puts the track at
                // the front of the queue.
                SwipeToDismissBoxValue.StartToEnd -> {
                    Timber.d(
                        "Swipe: Adding '${track.title}' to front of queue " +
                            "(Play Next)",
                    )
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    onAddToFront(track)
                }
                else -> {}
            }
            // Always return false to reset the swipe position
            // The track stays in the Music List
            false
        },
    )

    // Both directions are enabled. The background slot is drawn under the card and shows as the
    // card slides away.
    SwipeToDismissBox(
        state = dismissState,
        modifier = modifier.fillMaxWidth(),
        backgroundContent = {
            SwipeBackground(dismissState)
        },
        enableDismissFromStartToEnd = true,
        enableDismissFromEndToStart = true,
    ) {
        // Tap and long-press are handled inside the content, so they sit alongside the horizontal
        // drag of the surrounding box.
        TrackContent(
            track = track,
            boostTimestamp = boostTimestamp,
            onTrackClick = onTrackClick,
            onLongPress = onLongPress,
            formatRelativeTime = formatRelativeTime,
        )
    }
}

/**
 * Draws what lies behind the card during a swipe; every visual choice keys off a single value, the
 * direction the state is heading toward.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SwipeBackground(dismissState: SwipeToDismissBoxState) {
    // Stays Settled while the card is at rest or not yet dragged far enough, so the direction
    // visuals appear only once a side is targeted.
    val swipeDirection = dismissState.targetValue
    // Animated so the color fades in and out rather than jumping when the target changes.
    val color by animateColorAsState(
        targetValue = when (swipeDirection) {
            SwipeToDismissBoxValue.EndToStart ->
                MaterialTheme.colorScheme.secondary // Add to Queue (swipe left)
            SwipeToDismissBoxValue.StartToEnd ->
                MaterialTheme.colorScheme.primary   // Play Next (swipe right)
            // Transparent at rest keeps the background invisible.
            SwipeToDismissBoxValue.Settled -> Color.Transparent
        },
        label = "swipe_color",
    )
    // The content sits on the side the card uncovers; for example, a leftward swipe exposes the
    // end edge, so the icon goes to CenterEnd.
    val alignment = when (swipeDirection) {
        SwipeToDismissBoxValue.EndToStart -> Alignment.CenterEnd
        SwipeToDismissBoxValue.StartToEnd -> Alignment.CenterStart
        SwipeToDismissBoxValue.Settled -> Alignment.Center
    }
    val icon = when (swipeDirection) {
        SwipeToDismissBoxValue.EndToStart ->
            Icons.AutoMirrored.Filled.PlaylistAdd   // Queue icon for back
        SwipeToDismissBoxValue.StartToEnd ->
            Icons.Filled.SkipNext                   // Skip icon for play next
        // Each when is exhaustive over the three values, so Settled needs an icon even though
        // nothing meaningful is shown for it.
        SwipeToDismissBoxValue.Settled -> Icons.Filled.SkipNext
    }
    val label = when (swipeDirection) {
        SwipeToDismissBoxValue.EndToStart -> "Add to Queue"
        SwipeToDismissBoxValue.StartToEnd -> "Play Next"
        // The label also serves as the icon's content description below.
        SwipeToDismissBoxValue.Settled -> ""
    }
    // The icon grows from 75% to full size once a direction is targeted, signalling that the swipe
    // will act if released.
    val scale by animateFloatAsState(
        targetValue = if (swipeDirection == SwipeToDismissBoxValue.Settled) 0.75f else 1f,
        label = "swipe_scale",
    )
    // Foreground colors pair with the backgrounds: onSecondary over secondary for the queue,
    // onPrimary over primary for play next.
    val iconColor = when (swipeDirection) {
        SwipeToDismissBoxValue.EndToStart -> MaterialTheme.colorScheme.onSecondary
        SwipeToDismissBoxValue.StartToEnd -> MaterialTheme.colorScheme.onPrimary
        SwipeToDismissBoxValue.Settled -> MaterialTheme.colorScheme.onSurface
    }

    // The 20dp horizontal padding keeps the icon and label away from the row's edges.
    Box(
        Modifier
            .fillMaxSize()
            .background(color)
            .padding(horizontal = 20.dp),
        contentAlignment = alignment,
    ) {
        // The scale applies to the icon and label together.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.scale(scale),
        ) {
            Icon(
                imageVector = icon,
                contentDescription = label,
                modifier = Modifier.size(24.dp),
                tint = iconColor,
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = label,
                color = iconColor,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * Track album artwork component
 */
@Composable
private fun TrackAlbumArtwork(track: Track, modifier: Modifier = Modifier) {
    // Needed by the image request builder below.
    val context = LocalContext.current

    // Keyed only on the cover art id, so the configuration is read and the URL rebuilt only when
    // that id changes; a configuration change alone does not refresh it.
    val imageUrl =
        remember(track.coverArt) {
            // A null or blank id yields no URL, and the request then falls back to the unknown
            // album drawable.
            if (track.coverArt.isNullOrBlank()) {
                null
            } else {
                // Any exception from the Koin lookup or from building the string is caught, so a
                // missing configuration degrades to the fallback image instead of failing
                // composition.
                try {
                    // Use Koin to inject SubsonicClientConfiguration
                    val config: SubsonicClientConfiguration = GlobalContext.get().get()
                    // Strips a trailing slash so that a base ending in "/" does not produce
                    // "//rest" when joined below.
                    val baseUrl = config.baseUrl.removeSuffix("/")
                    "$baseUrl/rest/getCoverArt.view?id=${track.coverArt}" +
                        "&u=${config.username}&t=${config.token}&s=${config.salt}" +
                        "&c=${config.clientID}&f=json&v=1.16.1&size=100"
                } catch (e: Exception) {
                    // Logged as a warning with the exception; the null then takes the same path as
                    // a missing id.
                    Timber.w(e, "Failed to build cover art URL for '${track.title}'")
                    null
                }
            }
        }

    // Shows the unknown album drawable while loading and on failure, then crossfades to the loaded
    // cover.
    AsyncImage(
        model =
        ImageRequest.Builder(context)
            .data(imageUrl)
            .crossfade(true)
            .placeholder(R.drawable.unknown_album)
            .error(R.drawable.unknown_album) // Fallback to unknown album
            .build(),
        contentDescription = "Album artwork for ${track.title}",
        modifier = modifier.clip(RoundedCornerShape(4.dp)),
    )
}

/**
 * Draws the visible card for a track. The experimental foundation opt-in covers combinedClickable.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TrackContent(
    track: Track,
    boostTimestamp: Long?,
    onTrackClick: (Track) -> Unit,
    onLongPress: ((Track) -> Unit)? = null,
    formatRelativeTime: ((Long) -> String)?,
    modifier: Modifier = Modifier,
) {
    // When onLongClick is null, long-press detection is off and holding then releasing counts as
    // an ordinary tap.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(
                onClick = {
                    onTrackClick(track)
                },
                onLongClick = if (onLongPress != null) {
                    {
                        onLongPress(track)
                    }
                } else {
                    null
                },
            ),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
        ),
        shape = RoundedCornerShape(8.dp),
    ) {
        // Laid out left to right as artwork, text column, duration, then the optional more button.
        // The artwork's 12dp end padding is inside its 48dp size, so the image itself gets 36dp of
        // width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Album artwork
            TrackAlbumArtwork(
                track = track,
                modifier = Modifier
                    .size(48.dp)
                    .padding(end = 12.dp),
            )

            // weight(1f) gives the text column all the width left after the fixed-size items, so a
            // long title is cut with an ellipsis instead of pushing the duration out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Track title
                Text(
                    text = track.title ?: "Unknown Title",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Medium,
                )

                // Artist name
                Text(
                    text = track.artist ?: "Unknown Artist",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )

                // Boost timestamp (if boosted)
                if (boostTimestamp != null && formatRelativeTime != null) {
                    // Shown only when both a timestamp and a formatter are given; a timestamp
                    // without a formatter shows nothing.
                    Text(
                        text = formatRelativeTime(boostTimestamp),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }

            // Duration
            track.duration?.let { duration ->
                Text(
                    text = formatDuration(duration),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(start = 8.dp),
                )
            }

            // Long-press hint icon (optional) - inside the Row
            if (onLongPress != null) {
                // A visible tap target for the same long-press action, so it is reachable without
                // holding the card.
                IconButton(
                    onClick = { onLongPress(track) },
                    modifier = Modifier.size(32.dp),
                ) {
                    Icon(
                        imageVector = Icons.Filled.MoreHoriz,
                        contentDescription = "More options",
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.size(20.dp),
                    )
                }
            }
        }
    }
}

/**
 * Format duration in seconds to M:SS
 */
private fun formatDuration(seconds: Int): String {
    // Integer division drops the remainder; for example, 125 gives 2.
    val minutes = seconds / 60
    // For 125, this gives 5.
    val remainingSeconds = seconds % 60
    // Seconds are zero-padded, so 125 becomes "2:05" and 0 becomes "0:00". Minutes are not capped,
    // so 3725 becomes "62:05".
    return "%d:%02d".format(minutes, remainingSeconds)
}
