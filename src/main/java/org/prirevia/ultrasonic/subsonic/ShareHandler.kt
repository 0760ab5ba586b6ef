package org.prirevia.ultrasonic.subsonic

/**
 * Shares tracks and albums; a Koin single.
 */
class ShareHandler
