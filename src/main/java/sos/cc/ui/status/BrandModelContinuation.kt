/*
 * Holds the state that StatusActivity.getBrandModel keeps across a suspension: a pending brand
 * string, the latest resumption result and a state label. Each resumption stores the result, flags
 * the label and calls getBrandModel again with this object as its continuation.
 */
package sos.cc.ui.status

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class BrandModelContinuation(
    activity: StatusActivity,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    val activity = activity

    var brand: String? = null

    var result: Result<Any?> = Result.success(null)

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit tells the suspend function to resume with this continuation.
        this.label = this.label or Integer.MIN_VALUE
        return StatusActivity.getBrandModel(this.activity, null, this)
    }
}
