package org.prirevia.ultrasonic.data

import android.content.Context
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.util.Settings
import timber.log.Timber

/**
 * Knows which music server is in use: the server whose index the settings keep, from the
 * server-settings database, and that server's own meta database. Index 0 means offline, with
 * the offline meta database that auto-cache fills.
 */
class ActiveServerProvider(
    private val context: Context,
    private val serverSettingDao: ServerSettingDao
) {
    private var cachedServer: ServerSetting? = null
    private val metaDatabases = mutableMapOf<Int, MetaDatabase>()

    /**
     * The active server, or the offline pseudo-server (id [OFFLINE_DB_ID]) when none is active or
     * the stored index names no server.
     */
    @Synchronized
    fun getActiveServer(): ServerSetting {
        val index = Settings.activeServerIndex
        cachedServer?.let { if (it.index == index) return it }
        val server = if (index == OFFLINE_DB_INDEX) null
        else runBlocking { serverSettingDao.findByIndex(index) }
        return (server ?: offlineServer()).also { cachedServer = it }
    }

    /**
     * Makes the server at [index] the active one; its meta database opens on first use.
     */
    @Synchronized
    fun setActiveServerByIndex(index: Int) {
        Timber.i("Active server index: %d", index)
        Settings.activeServerIndex = index
        cachedServer = null
    }

    /**
     * Forgets the cached server, so that an edited server setting is read again.
     */
    @Synchronized
    fun invalidateCache() {
        cachedServer = null
    }

    /** The meta database of the active server (the offline one while offline) */
    fun getActiveMetaDatabase(): MetaDatabase = getMetaDatabase(getActiveServer().id)

    /** The meta database that holds what is available offline */
    fun getOfflineMetaDatabase(): MetaDatabase = getMetaDatabase(OFFLINE_DB_ID)

    @Synchronized
    private fun getMetaDatabase(serverId: Int): MetaDatabase = metaDatabases.getOrPut(serverId) {
        Room.databaseBuilder(context, MetaDatabase::class.java, "$METADATA_DB$serverId").build()
    }

    private fun offlineServer() = ServerSetting(
        id = OFFLINE_DB_ID,
        index = OFFLINE_DB_INDEX,
        name = "Offline",
        url = "http://localhost"
    )

    companion object {
        const val METADATA_DB = "meta-"
        const val OFFLINE_DB_ID = -1
        const val OFFLINE_DB_INDEX = 0

        private val instance: ActiveServerProvider
            get() = GlobalContext.get().get()

        /** The id of the active server, [OFFLINE_DB_ID] while offline */
        @JvmStatic
        fun getActiveServerId(): Int = instance.getActiveServer().id

        /** Whether no server is active */
        @JvmStatic
        fun isOffline(): Boolean = Settings.activeServerIndex == OFFLINE_DB_INDEX
    }
}
