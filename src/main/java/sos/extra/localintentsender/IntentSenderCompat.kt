/*
 * Both entry points pass target to the hidden IntentSender(IIntentSender) constructor, so sending
 * the result calls straight into target.
 */
package sos.extra.localintentsender

import android.content.IIntentSender
import android.content.IntentSender

/** Wraps an in-process [IIntentSender] (such as a [LocalIntentSender]) as an [IntentSender]. */
object IntentSenderCompat {
    @JvmStatic
    fun create(target: IIntentSender): IntentSender = IntentSender(target)

    /** Other name callers use for [create]. */
    @JvmStatic
    fun toIntentSender(target: IIntentSender): IntentSender = create(target)
}
