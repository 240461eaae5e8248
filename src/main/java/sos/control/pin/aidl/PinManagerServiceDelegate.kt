/*
 * Exposes a pin manager to Binder clients through an IPinManager stub, where each call fetches the
 * manager from pinManagerProvider and forwards to it, with reads wrapped in runOnMainContext and
 * writes in runOnDefaultContext. onTransact checks the calling permission before any dispatch, so
 * no interface method runs for a caller lacking it. Registered listeners get onPinSet for each
 * emission of pinSetEvents, a flow shared from the manager's pinChanges within the lifecycle
 * scope.
 */
package sos.control.pin.aidl

import android.os.DeadObjectException
import android.os.Parcel
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.kotlinx.coroutines.runOnDefaultContext
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker
import unnamed.AccessErrors
import unnamed.PinManagerProvider

class PinManagerServiceDelegate(
        val permissionChecker: PermissionChecker,
        lifecycleScope: LifecycleCoroutineScope,
        val pinManagerProvider: PinManagerProvider
) {
    /**
     * Listener registrations are bound to the same lifecycleScope that hosts the shared pin flow.
     */
    val callbacks = RegisteredCallbacks<IPinManagerListener>(lifecycleScope)

    /**
     * Lazy, so pinChanges is first collected only when a listener registers; WhileSubscribed keeps
     * that upstream running only while at least one collector exists, and with no replay a new
     * listener sees only later changes.
     */
    val pinSetEvents: SharedFlow<Any?> by lazy {
        pinManagerProvider.get().pinChanges().shareIn(lifecycleScope, SharingStarted.WhileSubscribed())
    }

    val binder = object : IPinManager.Stub() {

        override fun getPin(): String? = runOnMainContext(EmptyCoroutineContext) {
            pinManagerProvider.get().getPin() as String?
        }

        override fun checkPin(pin: String): Boolean = runOnMainContext(EmptyCoroutineContext) {
            pinManagerProvider.get().checkPin(pin) as Boolean
        }

        override fun setPin(oldPin: String, newPin: String) {
            runOnDefaultContext {
                // The current pin must match before the new one is set.
                val pinManager = pinManagerProvider.get()
                // A false result throws before setPin, so the stored pin stays unchanged; a
                // non-Boolean result fails the cast instead.
                if (pinManager.checkPin(oldPin) as Boolean != true) throw SecurityException("Wrong pin.")
                pinManager.setPin(newPin)
            }
        }

        // Sets the pin with no old-pin comparison; only the transaction permission check applies.
        override fun setPinUntrusted(pin: String) {
            runOnDefaultContext {
                pinManagerProvider.get().setPin(pin)
            }
        }

        override fun isSecure(): Boolean = runOnMainContext(EmptyCoroutineContext) {
            pinManagerProvider.get().isPinSet() as Boolean
        }

        override fun canCheckPin(): Boolean = runOnMainContext(EmptyCoroutineContext) {
            pinManagerProvider.get().canCheckPin()
        }

        override fun canGetPin(): Boolean = runOnMainContext(EmptyCoroutineContext) {
            pinManagerProvider.get().canGetPin()
        }

        override fun canSetPin(flag: Boolean): Boolean = runOnMainContext(EmptyCoroutineContext) {
            pinManagerProvider.get().canSetPin()
        }

        override fun registerListener(callback: IPinManagerListener) {
            // The emitted value is ignored, and a DeadObjectException from a gone client is
            // dropped here rather than leaving the handler.
            callbacks.register(callback, pinSetEvents) { listener, _ ->
                try {
                    listener.onPinSet()
                } catch (e: DeadObjectException) {
                }
            }
        }

        override fun unregisterListener(callback: IPinManagerListener) {
            try {
                callbacks.unregister(callback)
            } catch (e: DeadObjectException) {
            }
        }

        override fun getInterfaceVersion(): Int = 1

        // Every transaction requires the MANAGE_SECURITY permission.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            val checker = permissionChecker
            // Only GRANTED reaches the generated dispatch; every other result falls through to the
            // denial path.
            if (checker.check("io.torronix.cc.permission.MANAGE_SECURITY") == PermissionChecker.Result.GRANTED) {
                return super.onTransact(code, data, reply, flags)
            }
            AccessErrors.onAccessDenied(
                    "Neither user ${checker.callingUser()} nor current process has io.torronix.cc.permission.MANAGE_SECURITY."
            )
            // If onAccessDenied returns, false reports the transaction code as unhandled.
            return false
        }
    }
}
