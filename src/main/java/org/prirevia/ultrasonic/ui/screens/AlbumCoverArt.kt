/*
 * Builds a getCoverArt request URL from the SubsonicClientConfiguration held in Koin and hands it
 * to a Coil AsyncImage. The unknown album drawable serves as both placeholder and error image. The
 * URL carries the id, user name, token, salt and client id as query parameters and asks for a 200
 * pixel picture.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import java.net.URLEncoder
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.api.subsonic.SubsonicClientConfiguration
import timber.log.Timber

/**
 * Cover art of the library lists: the active server's getCoverArt picture for [coverArt], or the
 * unknown album picture when there is none.
 */
@Composable
internal fun AlbumCoverArt(
    coverArt: String?,
    contentDescription: String,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The URL is remembered per coverArt value. The configuration values are read once when it is
    // built, so they are not re-read while the same cover stays on screen.
    val coverArtUrl = remember(coverArt) {
        if (coverArt.isNullOrBlank()) {
            null
        } else {
            // Any failure here, such as Koin holding no configuration, is logged and yields null,
            // so the cell shows the fallback picture instead of the list failing.
            try {
                val client = GlobalContext.get().get<SubsonicClientConfiguration>()
                // The trailing slash is removed so the path joins with exactly one slash; a base
                // ending in "/" still gives base/rest/getCoverArt.view.
                val baseUrl = client.baseUrl.removeSuffix("/")
                "$baseUrl/rest/getCoverArt.view?id=${encode(coverArt)}" +
                    "&u=${encode(client.username)}&t=${client.token}&s=${client.salt}" +
                    "&c=${encode(client.clientID)}&f=json&v=1.16.1&size=200"
            } catch (e: Exception) {
                Timber.w(e, "Failed to build cover art URL for $coverArt")
                null
            }
        }
    }

    // When the URL is null, Coil has no data to load and shows the unknown album drawable.
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(coverArtUrl)
            .crossfade(true)
            .placeholder(R.drawable.unknown_album)
            .error(R.drawable.unknown_album)
            .build(),
        contentDescription = contentDescription,
        modifier = modifier
    )
}

/**
 * Form-encodes a query value: a space becomes "+" and reserved characters become percent escapes.
 */
private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
