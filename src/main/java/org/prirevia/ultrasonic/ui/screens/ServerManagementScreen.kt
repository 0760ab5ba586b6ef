/*
 * Lists the configured music servers and lets the user pick the active one, delete a server, or
 * open a form to add or edit one. The list comes from the model's LiveData. Which server is active
 * is read from ActiveServerProvider and kept in a local index, so the check mark follows each
 * change. While a setting is held in editing, ServerEditForm replaces the whole screen. A Save
 * that the model accepts clears editing and brings the list back. Saving and deleting run in
 * coroutines from the composition's scope.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.ServerSetting
import org.prirevia.ultrasonic.model.ServerSettingsModel

/**
 * The music servers: tap one to make it active, edit or delete it, or add a new one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ServerManagementScreen(
    serverSettingsModel: ServerSettingsModel,
    activeServerProvider: ActiveServerProvider,
    onBack: () -> Unit
) {
    // Until the LiveData sends its first value, the screen sees an empty list, so the empty-state
    // text can show briefly.
    val servers by serverSettingsModel.servers.observeAsState(emptyList())
    // The active index is read again whenever a tap changes it
    var activeIndex by remember { mutableIntStateOf(activeServerProvider.getActiveServer().index) }
    // null: no form open; a setting with id 0: a new server
    var editing by remember { mutableStateOf<ServerSetting?>(null) }
    // Coroutines launched from this scope are cancelled when the screen leaves composition, so a
    // save or delete still running at that point is cut short.
    val scope = rememberCoroutineScope()

    // While a setting is held, only the form is composed, and the list and app bar are left out.
    editing?.let { setting ->
        ServerEditForm(
            setting = setting,
            onDismiss = { editing = null },
            onSave = { edited ->
                scope.launch {
                    // The form closes only when saveServerSetting returns true. On false, the form
                    // stays open with the user's entries intact.
                    if (serverSettingsModel.saveServerSetting(edited)) {
                        editing = null
                        // The index is read again after a save, so the check mark shows whatever
                        // server the provider reports as active once the save is done.
                        activeIndex = activeServerProvider.getActiveServer().index
                    }
                }
            }
        )
        // Returning early ends this composition pass, so the Scaffold below is not built while
        // editing.
        return
    }

    // The floating action button opens the form with a default ServerSetting(), which the form
    // treats as a new server.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Music Servers") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { editing = ServerSetting() }) {
                Icon(Icons.Default.Add, contentDescription = "Add server")
            }
        }
    ) { padding ->
        if (servers.isEmpty()) {
            // The list below is still composed when it is empty. It simply shows no rows under
            // this text.
            Text(
                text = "No server yet. Add one with +.",
                modifier = Modifier.padding(padding).padding(16.dp)
            )
        }
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Rows are ordered by index on every recomposition. Keying by id lets a row keep its
            // identity when the order changes, so ids must be unique within the list.
            items(servers.sortedBy { it.index }, key = { it.id }) { server ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The provider is updated first, and then the local index is set
                            // directly, so the check mark moves on the same tap without reading
                            // the provider again.
                            activeServerProvider.setActiveServerByIndex(server.index)
                            activeIndex = server.index
                        }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(server.name, style = MaterialTheme.typography.titleMedium)
                        Text(server.url, style = MaterialTheme.typography.bodySmall)
                    }
                    // The active server is matched by index, not by id.
                    if (server.index == activeIndex) {
                        Icon(Icons.Default.CheckCircle, contentDescription = "Active",
                            tint = MaterialTheme.colorScheme.primary)
                    }
                    // The form gets a copy that keeps the server's id, so its title reads "Edit
                    // server" and the listed entry is not touched until a save goes through.
                    IconButton(onClick = { editing = server.copy() }) {
                        Icon(Icons.Default.Edit, contentDescription = "Edit ${server.name}")
                    }
                    IconButton(onClick = {
                        scope.launch {
                            // Deletion starts on the tap itself. The active index is then read
                            // again, so the check mark follows whatever the provider reports
                            // afterwards.
                            serverSettingsModel.deleteServerSetting(server)
                            activeIndex = activeServerProvider.getActiveServer().index
                        }
                    }) {
                        Icon(Icons.Default.Delete, contentDescription = "Delete ${server.name}")
                    }
                }
            }
        }
    }
}

/**
 * The form of one server. Save stays refused (the field shows an error) while the name or the URL
 * is empty.
 */
@Composable
private fun ServerEditForm(
    setting: ServerSetting,
    onDismiss: () -> Unit,
    onSave: (ServerSetting) -> Unit
) {
    // These fields are remembered with no key. They take the setting's values once, when the form
    // enters composition, and each time the form is opened it enters composition afresh.
    var name by remember { mutableStateOf(setting.name) }
    var url by remember { mutableStateOf(setting.url) }
    var userName by remember { mutableStateOf(setting.userName) }
    var password by remember { mutableStateOf(setting.password) }
    // The visibility flag is kept as a MutableState object so it can be handed to
    // PasswordVisibilityToggle as a whole.
    val passwordVisible = remember { mutableStateOf(false) }
    // Errors appear only after the first press of Save, so a new, empty form does not open with
    // its fields marked red.
    var tried by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // A setting with id 0 gets the "Add server" title; any other id gets "Edit server".
        Text(if (setting.id == 0) "Add server" else "Edit server", style = MaterialTheme.typography.titleLarge)
        // An empty name only marks the field as an error. Unlike the URL field, it shows no
        // supporting text.
        OutlinedTextField(
            value = name, onValueChange = { name = it }, label = { Text("Name") },
            isError = tried && name.isBlank(), singleLine = true
        )
        OutlinedTextField(
            value = url, onValueChange = { url = it }, label = { Text("URL") },
            isError = tried && url.isBlank(), singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
            supportingText = { if (tried && url.isBlank()) Text("A URL is required") }
        )
        // The user name and password are not checked, so either may be saved empty.
        OutlinedTextField(
            value = userName, onValueChange = { userName = it }, label = { Text("User") },
            singleLine = true
        )
        // The password is masked unless the toggle has set passwordVisible to true.
        OutlinedTextField(
            value = password, onValueChange = { password = it }, label = { Text("Password") },
            singleLine = true,
            visualTransformation = if (passwordVisible.value) VisualTransformation.None
            else PasswordVisualTransformation(),
            trailingIcon = { PasswordVisibilityToggle(passwordVisible = passwordVisible) }
        )
        Row {
            // Cancel drops every entry without saving and leaves editing to the caller's
            // onDismiss.
            TextButton(onClick = onDismiss) { Text("Cancel") }
            // Blankness is checked on the raw text, so a field holding only spaces is refused.
            // Once the check passes, the name and URL are trimmed and every trailing slash is cut:
            // " host/app// " becomes "host/app". The user name and password are passed on exactly
            // as typed.
            TextButton(onClick = {
                tried = true
                if (name.isNotBlank() && url.isNotBlank()) {
                    onSave(
                        setting.copy(
                            name = name.trim(), url = url.trim().trimEnd('/'),
                            userName = userName, password = password
                        )
                    )
                }
            }) { Text("Save") }
        }
    }
}
