/*
 * Blocks IR remote key input while locked by running a cancelable accessibility command whenever
 * the accessibility client is connected. setLocked writes a state flow, and nested collectLatest
 * calls restart on each change, so unlocking or a disconnect cancels the running command. close
 * cancels the whole collection.
 */
package sos.control.lock.ir.a11y

import java.io.Closeable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sos.a11y.manager.SosAccessibilityManager
import sos.control.lock.ir.IrLockManager

class A11yIrLockManager(
    private val a11y: SosAccessibilityManager,
    scope: GlobalScope,
) : IrLockManager, Closeable {

    /**
     * Starts unlocked; a StateFlow drops a value equal to the current one, so repeated
     * setLocked(true) does not restart the command.
     */
    private val enabledFlow = MutableStateFlow(false)

    // Swallows IR events while locked and the accessibility service is connected;
    // unlocking cancels the running command.
    private val job: Job = scope.launch {
        enabledFlow.collectLatest { enabled ->
            if (!enabled) return@collectLatest

            // A disconnect cancels the running command, and a reconnect starts a fresh one.
            a11y.client.connected.collectLatest { connected ->
                if (!connected) return@collectLatest
                a11y.client.performCancelable(SwallowIrEvents::class)
            }
        }
    }

    override suspend fun setLocked(locked: Boolean) = enabledFlow.emit(locked)

    /**
     * After this, setLocked still updates the flow but nothing reacts.
     */
    override fun close() = job.cancel()

    interface Factory
}
