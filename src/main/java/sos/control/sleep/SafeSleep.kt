/*
 * Wraps a Sleep so that goToSleep reports failures through onError instead of throwing them.
 * Cancellation is rethrown so coroutine cancellation still works. canGoToSleep always returns true
 * without asking the wrapped Sleep.
 */
package sos.control.sleep

import java.util.concurrent.CancellationException

class SafeSleep(
    private val sleep: Sleep,
    private val onError: (reason: String, e: Throwable) -> Unit
) : Sleep {
    override suspend fun canGoToSleep() = true
    override suspend fun goToSleep() {
        try {
            sleep.goToSleep()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            onError("goToSleep()", e)
        }
    }
}
