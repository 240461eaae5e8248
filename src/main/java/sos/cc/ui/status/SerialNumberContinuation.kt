/*
 * Keeps StatusActivity.getSerialNumber's state between suspensions: a saved activity, a Locale,
 * the latest resumption result and a state label. On each resumption it records the result, flags
 * the label and calls getSerialNumber again, passing this object as the continuation.
 */
package sos.cc.ui.status

import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class SerialNumberContinuation(
    activity: StatusActivity,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    val activity = activity

    var savedActivity: StatusActivity? = null

    var locale: Locale? = null

    var result: Result<Any?> = Result.success(null)

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit tells the suspend function to resume with this continuation.
        this.label = this.label or Integer.MIN_VALUE
        return StatusActivity.getSerialNumber(this.activity, null, this)
    }
}
