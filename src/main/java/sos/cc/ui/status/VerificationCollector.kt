/*
 * Shows a verification code in a status line's inline text while verification is pending, and
 * hides and clears it for every other Verification state. Each invoke builds a new instance
 * holding the value via create and runs it straight away, and returns Unit directly.
 */
package sos.cc.ui.status

import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import sos.assignment.Verification
import sos.cc.ui.status.activity.databinding.LayoutStatusLineStatusInlineBinding

@Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class VerificationCollector(
    completion: Continuation<Any?>?,
    activity: StatusActivity,
    binding: LayoutStatusLineStatusInlineBinding
) : SuspendLambda(2, completion), (Verification, Continuation<Unit>) -> Any? {

    val activity = activity

    val binding = binding

    var verification: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val continuation = VerificationCollector(completion as Continuation<Any?>, this.activity, this.binding)
        continuation.verification = value
        return continuation
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        val verification = this.verification as Verification
        binding.inlineText.apply {
            when (verification) {
                is Verification.Pending -> {
                    // Prefixes the code with a hash sign, so a code of 4821 is shown as #4821.
                    text = with(activity) { "#${verification.code}" }
                    visibility = View.VISIBLE
                }
                else -> {
                    // GONE removes the view from the line's layout entirely, and the text is
                    // cleared so no stale code remains.
                    visibility = View.GONE
                    text = ""
                }
            }
        }
        return Unit
    }

    override fun invoke(p1: Verification, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as VerificationCollector).invokeSuspend(Result.success(Unit))
    }
}
