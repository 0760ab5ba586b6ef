/*
 * A key function that returns null for every item, whatever it is.
 */
package org.prirevia.ultrasonic.fragment

import kotlin.jvm.internal.Lambda

object StarredRoomItemNullKey : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
