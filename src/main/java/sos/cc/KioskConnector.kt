/*
 * Mirrors kiosk mode onto the IR lock: every mode the kiosk manager emits locks it when the mode
 * is KIOSK and unlocks it otherwise. While a lock exists, connect suspends for as long as the flow
 * collects; without one it logs once and returns.
 */
package sos.cc

import java.util.Optional
import java.util.concurrent.CancellationException

import kotlinx.coroutines.coroutineScope

import sos.control.kiosk.KioskManager
import sos.control.kiosk.KioskMode
import sos.control.lock.ir.IrLockManager

import timber.log.Timber

class KioskConnector(private val kioskManager: KioskManager, private val irLockManager: Optional<IrLockManager>) {

    suspend fun connect() = coroutineScope {
        irLockManager.orElse(null)?.let { irLockManager ->
            kioskManager.dataFlow()
                .collect { mode ->
                    val locked = mode == KioskMode.KIOSK
                    try {
                        irLockManager.setLocked(locked)
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so collection stops; any other failure is
                        // logged and the next mode is still applied.
                        throw e
                    } catch (e: Throwable) {
                        Timber.e(e, "Failed to set locked mode $locked by $mode.")
                    }
                }
        } ?: Timber.v("IR lock is not available on this device.")
    }
}
