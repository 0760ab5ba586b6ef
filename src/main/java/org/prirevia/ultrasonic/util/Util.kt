package org.prirevia.ultrasonic.util

import android.content.Context
import android.widget.Toast

/**
 * Small helpers shared by the screens.
 */
object Util {
    /** Shows [message] in a toast, for a long while when [longDuration] */
    fun toast(message: CharSequence, longDuration: Boolean, context: Context) {
        Toast.makeText(context, message, if (longDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    /** Shows the string [messageId] in a toast, for a long while when [longDuration] */
    fun toast(messageId: Int, longDuration: Boolean, context: Context) {
        toast(context.getString(messageId), longDuration, context)
    }

    /** Shows [message] in a short toast */
    fun toast(message: CharSequence, context: Context) {
        toast(message, false, context)
    }
}
