/*
 * Shows a list of songs in a Scaffold, with a back button, app-bar actions and a header item above
 * the tracks. The list comes from TrackCollectionModel's currentList LiveData. When the screen
 * first appears, loadRandomSongs is started with the model and a shared loading flag. The same
 * flag, the list state and PlayerModel are handed to the app-bar actions, the header item and each
 * row's click handler.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.model.TrackCollectionModel

/**
 * Library › Songs: random songs of the library; a tap plays the list from that song.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SongsScreen(onBackClick: () -> Unit) {
    // The view model comes from Koin through koinViewModel, so it survives recomposition and is
    // shared with the rest of its owner.
    val trackCollectionModel = koinViewModel<TrackCollectionModel>()
    // PlayerModel is taken from the global Koin context once and remembered, so it is not looked
    // up again on recomposition.
    val playerModel = remember { GlobalContext.get().get<PlayerModel>() }
    // The list is kept as State, not unwrapped, so the header and row handlers can read its value
    // at the moment they run.
    val songs = trackCollectionModel.currentList.observeAsState(emptyList())
    val isLoading = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Keyed on the model, the load runs once for each model instance and does not run again on
    // recomposition.
    LaunchedEffect(trackCollectionModel) {
        loadRandomSongs(trackCollectionModel, isLoading)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Songs") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    SongsScreenActions(songs, playerModel, scope, trackCollectionModel, isLoading)
                }
            )
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // The spinner shows only while loading with nothing to show yet. Once songs exist, a
            // later load leaves the current list visible without a spinner.
            if (isLoading.value && songs.value.isEmpty()) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // The header is the first item of the LazyColumn, so it scrolls away with the
                // songs.
                item {
                    SongsScreenHeaderItem(songs, playerModel)
                }
                items(songs.value) { track ->
                    CompactTrackItem(track, onClick = PlayFromTrack(track, playerModel, songs))
                }
            }
        }
    }
}
