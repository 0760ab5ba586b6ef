package org.prirevia.ultrasonic.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.prirevia.ultrasonic.data.ActiveServerProvider

/**
 * Gives the music service in use: the offline one while no server is active, else the one of
 * the server. Ask again for each use, as the active server may change.
 */
object MusicServiceFactory : KoinComponent {
    fun getMusicService(): MusicService =
        if (ActiveServerProvider.isOffline()) get(named("OfflineMusicService"))
        else get(named("OnlineMusicService"))
}
