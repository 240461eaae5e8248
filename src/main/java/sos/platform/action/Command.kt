/*
 * Runs a command's execute step; if it throws, the command's pending result is queued as an action
 * and the error is then rethrown.
 */
package sos.platform.action

abstract class Command(private val outgoingActions: OutgoingActionBuffer) :
    TypedAction {
    abstract fun createPendingResult(): PendingResult

    final override suspend fun perform() {
        try {
            execute()
        } catch (e: Throwable) {
            // Report the pending action back before rethrowing, cancellation included.
            val pendingResult = createPendingResult()
            // The pending result's type serves as both the queue key and the action type, and
            // completionType is not used here.
            outgoingActions.enqueue(pendingResult.type, PlatformAction(type = pendingResult.type, uid = pendingResult.uid))
            throw e
        }
    }

    abstract suspend fun execute()
}
