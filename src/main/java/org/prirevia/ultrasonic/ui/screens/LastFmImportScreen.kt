/*
 * Drives a Last.fm history import from a view model obtained through Koin. The screen collects the
 * view model's import state and draws one branch for each state. The file picker and the buttons
 * send actions back: a picked document starts the import, and Done or Try Again call reset. The
 * screen keeps no state of its own, so what appears depends entirely on the state flow.
 * ImportProgressText pairs a spinner with a message for the three in-progress states.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel

/**
 * Imports a Last.fm history export: a button opens the system file picker for the JSON file,
 * then the import's progress and its result are shown.
 */
@Composable
fun LastFmImportScreen() {
    // The view model is resolved from Koin, so the import state it holds outlives recompositions
    // of this screen.
    val viewModel = koinViewModel<LastFmImportViewModel>()
    // collectAsState turns the flow into Compose state, so each new import state recomposes the
    // screen.
    val importState by viewModel.importState.collectAsState()
    // A cancelled picker gives no file and starts nothing
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { viewModel.startImport(it) }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text("Import Last.fm History", style = MaterialTheme.typography.headlineSmall)
        Text(
            "Pick a Last.fm export (JSON). Scrobbles that match tracks of the active server's " +
                "library are added to your listening history.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        // Binding the state to a local val lets the smart casts below reach each subclass's
        // fields, which a delegated property can't do. For example, processed 120, matched 95 and
        // imported 90 read "120 scrobbles processed: 95 matched, 90 imported".
        when (val state = importState) {
            is ImportState.Idle -> {
                // OpenDocument takes an array of MIME types, and only application/json is offered
                // to the picker.
                Button(onClick = { filePicker.launch(arrayOf("application/json")) }) {
                    Text("Choose File")
                }
            }
            is ImportState.Started -> ImportProgressText("Reading the server's library…")
            is ImportState.Parsing -> ImportProgressText("Reading the file…")
            is ImportState.Importing -> ImportProgressText(
                "${state.processed} scrobbles processed: ${state.matched} matched, ${state.imported} imported"
            )
            is ImportState.Completed -> {
                // The final counts all come from state.stats, one Text line per figure.
                Text("Import complete", style = MaterialTheme.typography.titleMedium)
                Text("Scrobbles: ${state.stats.totalScrobbles}")
                Text("Matched: ${state.stats.matched}")
                Text("Unmatched: ${state.stats.unmatched}")
                Text("Imported: ${state.stats.imported}")
                Text("Duplicates: ${state.stats.duplicates}")
                Text("Failed: ${state.stats.failed}")
                // Done and Try Again both call reset; which state follows is decided by the view
                // model.
                Button(onClick = { viewModel.reset() }) {
                    Text("Done")
                }
            }
            is ImportState.Error -> {
                // The message is shown as given, in the theme's error colour.
                Text(
                    "Import failed: ${state.message}",
                    color = MaterialTheme.colorScheme.error
                )
                Button(onClick = { viewModel.reset() }) {
                    Text("Try Again")
                }
            }
        }
    }
}

/**
 * The spinner and the text are emitted into the caller's Column, so they stack with its 16dp
 * spacing rather than in a layout of their own.
 */
@Composable
private fun ImportProgressText(text: String) {
    CircularProgressIndicator()
    Text(text)
}
