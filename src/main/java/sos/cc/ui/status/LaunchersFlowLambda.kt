/*
 * Emits a single empty Intent into a FlowCollector as a resumable step with two states. On the
 * first run (label 0), it moves to state 1 and then calls emit. If emit suspends, the later
 * resumption lands in state 1, which only rethrows a failed result. Any other label means resume
 * was called before invoke.
 */
package sos.cc.ui.status

import android.content.Intent
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class LaunchersFlowLambda(
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (FlowCollector<Intent>, Continuation<Unit>) -> Any? {

    var collector: Any? = null

    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val continuation = LaunchersFlowLambda(completion as Continuation<Any?>)
        continuation.collector = value
        return continuation
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.label) {
            0 -> {
                result.getOrThrow()
                @Suppress("UNCHECKED_CAST")
                val collector = this.collector as FlowCollector<Intent>
                // This Intent has no action, data, component or extras.
                val intent = Intent()
                // This must be set before emit is called, so that a suspended emit resumes into
                // state 1 instead of emitting a second Intent.
                this.label = 1
                // Calls the suspending emit with this lambda as its continuation.
                val emit: suspend (Intent) -> Unit = collector::emit
                @Suppress("UNCHECKED_CAST")
                val emitWithContinuation = emit as (Intent, Continuation<Unit>) -> Any?
                if (emitWithContinuation(intent, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun invoke(p1: FlowCollector<Intent>, p2: Continuation<Unit>): Any? {
        // Each call creates a fresh instance via create, so separate collections never share a
        // label or collector.
        return (create(p1, p2) as LaunchersFlowLambda).invokeSuspend(Result.success(Unit))
    }
}
