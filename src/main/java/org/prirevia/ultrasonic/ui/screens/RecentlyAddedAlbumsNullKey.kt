/*
 * Maps every item to null; one shared instance is exposed as a static INSTANCE field.
 */
package org.prirevia.ultrasonic.ui.screens

class RecentlyAddedAlbumsNullKey : Function1<Any?, Nothing?> {
    override operator fun invoke(item: Any?): Nothing? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = RecentlyAddedAlbumsNullKey()
    }
}
