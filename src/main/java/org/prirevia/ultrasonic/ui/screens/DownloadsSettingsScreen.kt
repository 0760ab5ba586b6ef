/*
 * Storage and download settings as one lazy column of sections. The screen owns every state holder
 * and passes them to the sections. The sections and loadDownloadsCacheInfo read and write those
 * holders, and the screen redraws from them. Sizes and usage are in bytes. The download list
 * follows the flow in DownloadService. The cached-track list is loaded once on entry. Both lists
 * show a capped number of rows, then an overflow item when more exist.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.service.AutoCacheManager
import org.prirevia.ultrasonic.service.AutoCacheStats
import org.prirevia.ultrasonic.service.DownloadService
import org.prirevia.ultrasonic.util.Settings

/** Downloads listed by name before the rest are only counted */
internal const val SHOWN_DOWNLOADS = 10

/** Cached tracks listed by name before the rest are only counted */
internal const val SHOWN_CACHED_TRACKS = 20

/**
 * Storage & Downloads: the cache size and its usage, auto-cache, the download settings, the
 * downloads in progress, quick actions on the cache, and the tracks kept on disk, newest first.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DownloadsSettingsScreen(onBackClick: () -> Unit) {
    // Both services are taken from Koin's global context once and kept across recompositions.
    val autoCacheManager = remember { GlobalContext.get().get<AutoCacheManager>() }
    val activeServerProvider = remember { GlobalContext.get().get<ActiveServerProvider>() }
    val scope = rememberCoroutineScope()

    // The setting is in MB and is held in bytes, for example 500 MB gives 500 × 1024 × 1024 =
    // 524,288,000.
    val cacheSize = remember { mutableStateOf(Settings.cacheSizeMB.toLong() * 1024 * 1024) }
    val isLoadingCacheSize = remember { mutableStateOf(false) }
    val currentCacheUsage = remember { mutableStateOf(0L) }
    val customCacheLocation = remember { mutableStateOf(false) }

    val autoCacheEnabled = remember { mutableStateOf(Settings.autoCacheEnabled) }
    val isLoadingAutoCacheStats = remember { mutableStateOf(false) }
    val autoCacheStats = remember { mutableStateOf<AutoCacheStats?>(null) }
    val cachedTracks = remember { mutableStateOf<List<Track>>(emptyList()) }
    val isLoadingCachedTracks = remember { mutableStateOf(false) }

    // Downloads run one after the other (DownloadService), and nothing is downloaded ahead
    val preloadCount = remember { mutableStateOf(0) }
    val parallelDownloads = remember { mutableStateOf(1) }
    val wifiRequired = remember { mutableStateOf(Settings.wifiRequiredForDownload) }

    // Collected from the flow, so download rows appear and vanish as downloads start and finish.
    val downloads by DownloadService.activeDownloads.collectAsState()

    // Built once with remember, holding the state objects, not their values, so the section reads
    // current values each time it draws.
    val autoCacheSection = remember {
        AutoCacheSection(
            scope,
            autoCacheManager,
            activeServerProvider,
            autoCacheEnabled,
            isLoadingAutoCacheStats,
            autoCacheStats,
            cachedTracks
        )
    }
    val cachedTracksSection = remember { CachedTracksSection(cachedTracks, isLoadingCachedTracks) }
    val cachedTracksOverflowItem = remember { CachedTracksOverflowItem(cachedTracks) }

    // Keyed on Unit, so the cache information loads once when the screen enters composition.
    LaunchedEffect(Unit) {
        loadDownloadsCacheInfo(
            autoCacheManager,
            activeServerProvider,
            isLoadingCacheSize,
            isLoadingAutoCacheStats,
            isLoadingCachedTracks,
            currentCacheUsage,
            autoCacheStats,
            cachedTracks
        )
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Storage & Downloads") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { padding ->
        val tracks = cachedTracks.value
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
            item {
                CacheSettingsSection(
                    scope,
                    cacheSize,
                    isLoadingCacheSize,
                    currentCacheUsage,
                    customCacheLocation
                )
            }
            item { QuickActionsItem(scope, isLoadingCacheSize, currentCacheUsage) }
            item { autoCacheSection(this) }
            item { DownloadSettingsSection(preloadCount, parallelDownloads, wifiRequired) }

            item { ActiveDownloadsSection(downloads) }
            // At most SHOWN_DOWNLOADS rows: with 14 downloads, 10 rows show and MoreDownloadsItem
            // covers the other 4.
            items(
                count = minOf(downloads.size, SHOWN_DOWNLOADS),
                contentType = DownloadsSettingsContentTypeItems(DownloadsSettingsNullContentType, downloads)
            ) { index ->
                DownloadsSettingsTrackItems(downloads)(this, index)
            }
            if (downloads.size > SHOWN_DOWNLOADS) {
                item { MoreDownloadsItem(downloads) }
            }

            item { cachedTracksSection(this) }
            // Same cap for cached tracks: with 25 tracks, 20 rows show and the overflow item
            // covers the other 5.
            items(
                count = minOf(tracks.size, SHOWN_CACHED_TRACKS),
                contentType = TrackItemsContentTypeByIndex(DownloadsSettingsNullContentType, tracks)
            ) { index ->
                TrackItemContent(tracks)(this, index)
            }
            if (tracks.size > SHOWN_CACHED_TRACKS) {
                item { cachedTracksOverflowItem(this) }
            }
        }
    }
}
