/*
 * Carries StatusActivity.collectNetworkInfo's state across suspensions: a saved activity
 * reference, the latest resumption result and a state label. Each resumption records the result,
 * sets the label's sign bit and calls collectNetworkInfo again, passing this object as its
 * continuation.
 */
package sos.cc.ui.status

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class CollectNetworkInfoContinuation(
    activity: StatusActivity,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    val activity = activity

    var savedActivity: StatusActivity? = null

    var result: Result<Any?> = Result.success(null)

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit tells the suspend function to resume with this continuation.
        this.label = this.label or Integer.MIN_VALUE
        return StatusActivity.collectNetworkInfo(this.activity, this)
    }
}
