/*
 * Wraps WifiManager queries as functions of a continuation that return either the result or the
 * suspension marker. This is the form a suspend () -> Boolean takes when started directly. Each
 * class holds its manager and forwards to check.
 */
package sos.extra.capabilities.management

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import sos.control.wifi.manager.WifiManager

/**
 * The Wi-Fi capability checks over the device's [WifiManager], answering as the Wi-Fi manager's
 * service does for other apps. Each is a `suspend () -> Boolean` in its compiled shape (a function
 * of the caller's continuation), which the factories return.
 */
object CommonManagementCapabilitiesTelemetryModule {

    /** Wi-Fi can be turned on and off. */
    class Wifi(private val manager: WifiManager) : (Continuation<Boolean>) -> Any? {
        override fun invoke(continuation: Continuation<Boolean>): Any? = check(continuation) { manager.isSupported() }
    }

    /** Networks can be scanned. */
    class WifiScan(private val manager: WifiManager) : (Continuation<Boolean>) -> Any? {
        override fun invoke(continuation: Continuation<Boolean>): Any? = check(continuation) { manager.isScanning() }
    }

    /** The access-point mode can be set: no Wi-Fi manager here sets the mode (setMode throws). */
    @Suppress("unused")
    class WifiAp(private val manager: WifiManager) : (Continuation<Boolean>) -> Any? {
        /**
         * Answers false on every call, whatever the manager reports.
         */
        override fun invoke(continuation: Continuation<Boolean>): Any? = check(continuation) { false }
    }

    /**
     * startCoroutineUninterceptedOrReturn runs the block at once on the caller's thread. It
     * returns the Boolean when the block finishes without suspending, or COROUTINE_SUSPENDED,
     * after which the result arrives through the continuation.
     */
    private fun check(continuation: Continuation<Boolean>, block: suspend () -> Boolean): Any? =
        block.startCoroutineUninterceptedOrReturn(continuation)
}
