/*
 * Wraps a DeviceRebooter so the reboot runs in a GlobalScope coroutine after an optional wait,
 * while the capability check goes straight to the wrapped rebooter.
 */
package sos.control.power

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import timber.log.Timber

internal class DelayedDeviceRebooter(
    private val duration: Duration,
    private val exceptionHandler: CoroutineExceptionHandler,
    private val rebooter: DeviceRebooter,
) : DeviceRebooter {

    override suspend fun canRebootDevice(): Boolean {
        return rebooter.canRebootDevice()
    }

    override suspend fun rebootDevice() {
        // The launch returns at once, so callers resume before the reboot happens, and failures
        // reach exceptionHandler rather than the caller.
        GlobalScope.launch(exceptionHandler) {
            if (duration > 0.milliseconds) {
                Timber.i("Will reboot device in $duration...")
                delay(duration)
            }

            rebooter.rebootDevice()
        }
    }
}
