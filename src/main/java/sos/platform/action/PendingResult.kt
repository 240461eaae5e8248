/*
 * Holds a command's uid with two action types: completionType for a finished command and type for
 * one still pending.
 */
package sos.platform.action

class PendingResult(
    val completionType: String,
    val type: String,
    val uid: String,
) {
    fun toPlatformAction(completed: Boolean) =
        if (completed)
            toCompletedAction()
        else
            PlatformAction(type = type, uid = uid)

    fun toCompletedAction() =
        PlatformAction(type = completionType, uid = uid)
}
