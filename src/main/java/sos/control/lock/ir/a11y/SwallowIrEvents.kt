/*
 * Consumes key events from named IR input devices by adding a listener to the accessibility
 * service, then suspends until cancelled. Cancellation is the only way out, and it removes the
 * listener.
 */
package sos.control.lock.ir.a11y

import android.view.KeyEvent
import kotlinx.coroutines.suspendCancellableCoroutine
import sos.a11y.service.AccessibilityCommand
import sos.a11y.service.ListenableAccessibilityService
import sos.a11y.service.LocalListenableAccessibilityService

class SwallowIrEvents : AccessibilityCommand {

    /**
     * Never resumes, hence the Nothing return type.
     */
    override suspend fun perform(service: ListenableAccessibilityService): Nothing = suspendCancellableCoroutine { cont ->
        val listener = object : ListenableAccessibilityService.Listener {
            // Consumes key events coming from the known IR input devices.
            override fun onKeyEvent(event: KeyEvent): Boolean =
                event.device?.name in irInputNames
        }
        // Throws ClassCastException for any other service type.
        service as LocalListenableAccessibilityService
        service.addListener(listener)
        cont.invokeOnCancellation {
            service.removeListener(listener)
        }
    }

    private companion object {

        /**
         * Events whose device is null never match, so they pass through.
         */
        val irInputNames = setOf("mtkinp_ir_events", "aml_keypad")
    }
}
