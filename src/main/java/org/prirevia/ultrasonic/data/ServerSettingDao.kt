/*
 * Declares suspend reads and writes of server rows next to LiveData queries that emit again
 * whenever the table changes.
 */
package org.prirevia.ultrasonic.data

import androidx.lifecycle.LiveData

/**
 * Data Access Object for the list of music servers
 */
interface ServerSettingDao {
    suspend fun insert(vararg settings: ServerSetting)

    suspend fun delete(setting: ServerSetting)

    suspend fun update(vararg settings: ServerSetting)

    fun loadAllServerSettings(): LiveData<List<ServerSetting>>

    suspend fun findById(id: Int): ServerSetting?

    suspend fun findByIndex(index: Int): ServerSetting?

    fun getLiveServerSettingByIndex(index: Int): LiveData<ServerSetting?>

    suspend fun count(): Int?

    fun liveServerCount(): LiveData<Int?>

    /**
     * ServerSettingsModel treats null as 0, so the first server added gets index 1.
     */
    suspend fun getMaxIndex(): Int?
}
