/*
 * Renders each ServiceStatus value into an inline status line. The text comes from the status's
 * string resource, and its drawable resource is placed as the start-side icon. invoke creates a
 * fresh instance carrying the value through create and runs it immediately, and returns Unit
 * directly.
 */
package sos.cc.ui.status

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import sos.cc.ui.status.activity.databinding.LayoutStatusLineStatusInlineBinding
import timber.log.Timber

@Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class ServiceStatusCollector(
    completion: Continuation<Any?>?,
    activity: StatusActivity,
    binding: LayoutStatusLineStatusInlineBinding
) : SuspendLambda(2, completion), (ServiceStatus, Continuation<Unit>) -> Any? {

    val activity = activity

    val binding = binding

    var status: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val continuation = ServiceStatusCollector(completion as Continuation<Any?>, this.activity, this.binding)
        continuation.status = value
        return continuation
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed starting result is rethrown here, before any view is touched.
        result.getOrThrow()
        val status = this.status as ServiceStatus
        Timber.v { "Status: $status" }
        binding.statusText.let {
            it.text = it.context.getString(status.labelRes)
            // Only the start drawable is set, and the zeros clear the top, end and bottom slots.
            // The icon sits on the left in left-to-right layouts and on the right in right-to-left
            // layouts.
            it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                status.iconRes,
                0,
                0,
                0
            )
        }
        return Unit
    }

    override fun invoke(p1: ServiceStatus, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as ServiceStatusCollector).invokeSuspend(Result.success(Unit))
    }
}
