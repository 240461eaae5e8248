/*
 * Reboots the device through the accessibility service by opening the system power dialog and
 * letting a device-specific listener click through it. perform registers the listener before it
 * asks for the dialog, then waits on a continuation that can only end with an exception or a
 * cancellation. The five-second timeout cancels that wait, and cancelling it unregisters the
 * listener.
 */
package sos.a11y.manager

import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_POWER_DIALOG
import android.os.Build
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import sos.a11y.service.AccessibilityCommand
import sos.a11y.service.AccessibilityServiceListener
import sos.a11y.service.ListenableAccessibilityService
import sos.a11y.service.LocalListenableAccessibilityService
import timber.log.Timber

/** Clicks through the power menu to perform a reboot. */
sealed class Reboot : AccessibilityCommand {

    /**
     * Steps of the power-menu walk that a listener tracks in order.
     */
    enum class Stage {
        PICK_RESTART, CONFIRM_RESTART, RESTARTING
    }

    override suspend fun perform(service: ListenableAccessibilityService) {
        check(Build.VERSION.SDK_INT >= 21) { "Reboot requires API 21." }
        withTimeout(5.seconds) {
            // Nothing as the result type means the wait never finishes normally: it ends only
            // through an exception from a listener or through the timeout.
            suspendCancellableCoroutine<Nothing> { impl ->
                val listener = createListener(service, impl)
                (service as LocalListenableAccessibilityService).addListener(listener)
                // The listener is added before this call so it sees the dialog's first events.
                service.performGlobalAction(GLOBAL_ACTION_POWER_DIALOG)
                impl.invokeOnCancellation {
                    service.removeListener(listener)
                }
            }
        }
    }

    protected abstract fun createListener(
        service: ListenableAccessibilityService,
        impl: CancellableContinuation<Nothing>
    ): AccessibilityServiceListener

    internal val logger = Timber.tagged("A11yReboot")

    companion object {

        // Chosen once from the build's brand and device model; every unlisted device uses
        // RebootAosp.
        val rebootClass = when {
            Build.BRAND == "Lenovo" && Build.DEVICE == "TB3-X70F" -> RebootLenovoTb3X70F::class
            Build.BRAND == "Lenovo" && Build.DEVICE == "X6C6F" -> RebootLenovoTbX6C6F::class
            else -> RebootAosp::class
        }
    }
}
