package org.prirevia.ultrasonic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.ServerSetting
import org.prirevia.ultrasonic.data.ServerSettingDao
import timber.log.Timber

/**
 * The list of music servers: add, edit and delete them. Which one is active is kept by
 * ActiveServerProvider.
 */
class ServerSettingsModel : ViewModel(), KoinComponent {
    private val serverSettingDao: ServerSettingDao by inject()
    private val activeServerProvider: ActiveServerProvider by inject()

    /** All servers, in the order of their index */
    val servers: LiveData<List<ServerSetting>> = serverSettingDao.loadAllServerSettings()

    /**
     * Stores a new server (id 0, placed after the last one) or the edited one. A server needs a
     * name and a URL: without them nothing is saved and false is returned. The first server
     * added while none is active becomes the active one.
     */
    suspend fun saveServerSetting(setting: ServerSetting): Boolean {
        if (setting.name.isBlank() || setting.url.isBlank()) return false
        if (setting.id == 0) {
            setting.index = (serverSettingDao.getMaxIndex() ?: 0) + 1
            serverSettingDao.insert(setting)
            Timber.i("Added server %s at index %d", setting.name, setting.index)
            if (ActiveServerProvider.isOffline()) activeServerProvider.setActiveServerByIndex(setting.index)
        } else {
            serverSettingDao.update(setting)
            activeServerProvider.invalidateCache()
        }
        return true
    }

    /**
     * Deletes a server; deleting the active one leaves the app offline.
     */
    suspend fun deleteServerSetting(setting: ServerSetting) {
        serverSettingDao.delete(setting)
        if (activeServerProvider.getActiveServer().id == setting.id) {
            activeServerProvider.setActiveServerByIndex(ActiveServerProvider.OFFLINE_DB_INDEX)
        }
    }
}
