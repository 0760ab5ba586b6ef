package org.prirevia.ultrasonic.subsonic

/**
 * Provides the image loader of the cover art; the screens get it from Koin.
 */
class ImageLoaderProvider
