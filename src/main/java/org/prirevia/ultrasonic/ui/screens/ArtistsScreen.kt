/*
 * Lists every artist from ArtistListModel. They load once when the screen opens, without refresh,
 * and again with refresh from the toolbar button. Both paths go through loadArtists, which raises
 * isLoading around model.getArtists and logs a failure instead of throwing it. The rows come from
 * the model's LiveData, not from the call's return value, so the list shows whatever that LiveData
 * last emitted.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.prirevia.ultrasonic.domain.ArtistOrIndex
import org.prirevia.ultrasonic.model.ArtistListModel
import timber.log.Timber

/**
 * Library › Artists: every artist of the library; a tap opens the artist's albums.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArtistsScreen(
    onBackClick: () -> Unit,
    onArtistClick: (ArtistOrIndex) -> Unit
) {
    val model = koinViewModel<ArtistListModel>()
    // Starts empty until the LiveData emits, so the first frames show the spinner while loading.
    val artists by model.list.observeAsState(emptyList())
    val isLoading = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Keyed on the model instance, so this first load runs once per model and not on every
    // recomposition.
    LaunchedEffect(model) {
        loadArtists(model, false, isLoading)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Artists") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = { scope.launch { loadArtists(model, true, isLoading) } }) {
                        Icon(Icons.Default.Refresh, contentDescription = "Refresh")
                    }
                }
            )
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // The spinner shows only over an empty list; a refresh over artists already shown runs
            // without it.
            if (isLoading.value && artists.isEmpty()) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Rows come from the list overload of items, with no key, so each row is
                // identified by its position.
                items(artists) { artist ->
                    CompactArtistItem(artist, onClick = { onArtistClick(artist) })
                }
            }
        }
    }
}

/**
 * Loads the artists, flagging the loading state meanwhile; a failure is only logged.
 */
private suspend fun loadArtists(
    model: ArtistListModel,
    refresh: Boolean,
    isLoading: MutableState<Boolean>
) {
    // Raised before the call so the spinner can show while getArtists runs.
    isLoading.value = true
    try {
        model.getArtists(refresh)
    } catch (e: Exception) {
        Timber.e(e, "Failed to load artists")
    } finally {
        // In finally, so the flag drops after success, a logged failure or cancellation alike.
        isLoading.value = false
    }
}
