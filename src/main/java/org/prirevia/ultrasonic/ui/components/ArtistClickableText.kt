package org.prirevia.ultrasonic.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * Artist name text that is clickable when an artist id and a click handler are given
 * 
 * @param artistName Artist name to display (can be null)
 * @param artistId ID of the artist passed to the click handler (can be null)
 * @param onArtistClick Click handler
 * @param modifier Modifier for the component
 * @param style Text style to apply
 * @param maxLines Maximum number of lines
 * @param overflow Text overflow behavior
 * @param textAlign Text alignment
 */
@Composable
fun ArtistClickableText(
    artistName: String?,
    artistId: String?,
    onArtistClick: ((artistId: String, artistName: String) -> Unit)?,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.bodySmall,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    textAlign: TextAlign = TextAlign.Start
) {
    // A null name is shown as "Unknown Artist", and that same text is what the click handler
    // receives.
    val displayName = artistName ?: "Unknown Artist"
    
    // The text is clickable only when there is a handler and a non-blank id. Otherwise it is plain
    // text in onSurfaceVariant.
    if (onArtistClick != null && artistId != null && artistId.isNotBlank()) {
        // Clickable version
        val interactionSource = remember { MutableInteractionSource() }
        // The primary color at 85% alpha sets clickable names apart from the plain ones.
        val primaryColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.85f)
        val rippleIndication = ripple(bounded = true)
        // This builds on the caller's modifier, so the clickable area follows their layout. The
        // ripple stays within the text's bounds.
        val clickModifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = rippleIndication,
            onClick = { onArtistClick(artistId, displayName) }
        )
        
        Text(
            text = displayName,
            style = style,
            maxLines = maxLines,
            overflow = overflow,
            textAlign = textAlign,
            color = primaryColor,
            modifier = clickModifier
        )
    } else {
        // Non-clickable version
        val onSurfaceVariantColor = MaterialTheme.colorScheme.onSurfaceVariant
        Text(
            text = displayName,
            style = style,
            maxLines = maxLines,
            overflow = overflow,
            textAlign = textAlign,
            color = onSurfaceVariantColor,
            modifier = modifier
        )
    }
}
