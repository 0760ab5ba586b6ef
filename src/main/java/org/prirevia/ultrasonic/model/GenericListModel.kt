package org.prirevia.ultrasonic.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.ServerSetting
import org.prirevia.ultrasonic.service.MusicService
import org.prirevia.ultrasonic.service.MusicServiceFactory

/**
 * The base of the list models: the active server and the music service in use.
 */
open class GenericListModel(application: Application) : AndroidViewModel(application), KoinComponent {
    val activeServerProvider: ActiveServerProvider by inject()

    /** The server active at the moment of reading */
    val activeServer: ServerSetting
        get() = activeServerProvider.getActiveServer()

    /** The music service in use at the moment of the call (offline or online) */
    protected val musicService: MusicService
        get() = MusicServiceFactory.getMusicService()
}
