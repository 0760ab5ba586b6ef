package org.prirevia.ultrasonic.subsonic

/**
 * Checks the network and the storage before a download; a Koin single.
 */
class NetworkAndStorageChecker
