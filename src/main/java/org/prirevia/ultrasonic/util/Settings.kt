package org.prirevia.ultrasonic.util

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.prirevia.ultrasonic.data.ActiveServerProvider

/**
 * The app's settings, kept in shared preferences. Each member reads and writes its preference
 * directly, so a value survives a restart of the app.
 */
object Settings : KoinComponent {
    private val preferences: SharedPreferences
        get() = get<Context>().getSharedPreferences("settings", Context.MODE_PRIVATE)

    /** Index of the active server in the server list; 0 means offline (no server) */
    var activeServerIndex: Int
        get() = preferences.getInt("activeServerIndex", ActiveServerProvider.OFFLINE_DB_INDEX)
        set(value) = preferences.edit().putInt("activeServerIndex", value).apply()

    /** Whether boosted tracks and starred rooms are downloaded automatically */
    var autoCacheEnabled: Boolean
        get() = preferences.getBoolean("autoCacheEnabled", false)
        set(value) = preferences.edit().putBoolean("autoCacheEnabled", value).apply()

    /** Size of the music cache in MB; 0 or less leaves it unlimited */
    var cacheSizeMB: Int
        get() = preferences.getInt("cacheSizeMB", 2000)
        set(value) = preferences.edit().putInt("cacheSizeMB", value).apply()

    /** Whether tracks are downloaded only over Wi-Fi */
    var wifiRequiredForDownload: Boolean
        get() = preferences.getBoolean("wifiRequiredForDownload", false)
        set(value) = preferences.edit().putBoolean("wifiRequiredForDownload", value).apply()

    /** Share of the cache that auto-cache may fill, from 0 to 1 */
    var autoCachePercentage: Float
        get() = preferences.getFloat("autoCachePercentage", 0.5f)
        set(value) = preferences.edit().putFloat("autoCachePercentage", value).apply()
}
