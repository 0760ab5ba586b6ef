package org.prirevia.ultrasonic.ui.screens

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.prirevia.ultrasonic.service.lastfm.ImportProgress
import org.prirevia.ultrasonic.service.lastfm.LastFmImporter

/**
 * ViewModel for Last.fm import functionality.
 */
class LastFmImportViewModel : ViewModel(), KoinComponent {
    private val lastFmImporter: LastFmImporter by inject()

    /**
     * State starts as Idle; callers only see the read-only view below.
     */
    private val _importState = MutableStateFlow<ImportState>(ImportState.Idle)
    val importState: StateFlow<ImportState> = _importState.asStateFlow()

    // The running import, cancelled by the next startImport or by reset
    private var importJob: Job? = null

    /**
     * Start the import process with the given file URI.
     */
    fun startImport(fileUri: Uri) {
        // Collection runs in viewModelScope and stops when the ViewModel is cleared; a new call
        // cancels the collection of the previous one, so only the latest import writes the state.
        importJob?.cancel()
        importJob = viewModelScope.launch {
            // Each progress event replaces the state one-to-one, so observers see only the latest
            // step.
            lastFmImporter.importScrobbles(fileUri).collect { progress ->
                _importState.value =
                    when (progress) {
                        is ImportProgress.Started -> ImportState.Started
                        is ImportProgress.Parsing -> ImportState.Parsing(progress.totalTracks)
                        is ImportProgress.Importing ->
                            ImportState.Importing(
                                processed = progress.processed,
                                total = progress.total,
                                matched = progress.matched,
                                imported = progress.imported,
                            )

                        is ImportProgress.Completed -> ImportState.Completed(progress.stats)
                        is ImportProgress.Error -> ImportState.Error(progress.message)
                    }
            }
        }
    }

    /**
     * Reset the import state to idle.
     */
    fun reset() {
        // A running import is stopped, so no later progress event replaces Idle again.
        importJob?.cancel()
        importJob = null
        _importState.value = ImportState.Idle
    }
}
