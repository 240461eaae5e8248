/*
 * Applies each DisplayName value to the status screen's linesText view. It shows the device name
 * and organization title on separate lines, or hides and clears the view when both are blank.
 * invoke builds a fresh instance holding the value through create and runs it at once, and returns
 * Unit directly.
 */
package sos.cc.ui.status

import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import sos.assignment.DisplayName

@Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class DisplayNameCollector(
    activity: StatusActivity,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (DisplayName, Continuation<Unit>) -> Any? {

    val activity = activity

    var displayName: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val continuation = DisplayNameCollector(this.activity, completion as Continuation<Any?>)
        continuation.displayName = value
        return continuation
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        val displayName = this.displayName as DisplayName
        val s0 = displayName.deviceName
        val s1 = displayName.organizationTitle
        // Blank counts as absent here, so a deviceName of " " with a null organizationTitle hides
        // the view.
        val hasAnyDisplayName = !s0.isNullOrBlank() || !s1.isNullOrBlank()
        if (hasAnyDisplayName) {
            activity.lines.linesText.apply {
                // listOfNotNull drops nulls but keeps blank strings, so a blank device name paired
                // with a title produces an empty first line.
                text = listOfNotNull(displayName.deviceName, s1).joinToString("\n")
                visibility = View.VISIBLE
            }
        } else {
            activity.lines.linesText.apply {
                visibility = View.GONE
                text = ""
            }
        }
        return Unit
    }

    override fun invoke(p1: DisplayName, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as DisplayNameCollector).invokeSuspend(Result.success(Unit))
    }
}
