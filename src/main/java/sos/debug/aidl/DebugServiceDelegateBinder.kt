/*
 * Serves IDebug calls by reading and writing the InMemoryDebug held by the delegate. Each
 * transaction first passes a permission check in onTransact; isEnabled then runs through
 * runOnMainContext, setEnabled and reset through runOnDefaultContext, and listeners are fed from
 * the delegate's shared enabled-state flow through its RegisteredCallbacks.
 */
package sos.debug.aidl

import android.os.DeadObjectException
import android.os.Parcel
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.first
import sos.debug.InMemoryDebug
import sos.extra.kotlinx.coroutines.runOnDefaultContext
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker

class DebugServiceDelegateBinder(val delegate: DebugServiceDelegate) : IDebug.Stub() {

    override fun getInterfaceVersion(): Int = 1

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        val permissionChecker = delegate.permissionChecker
        // The check runs ahead of dispatch for any transaction code, so a caller lacking the
        // permission gets SecurityException before any method body runs.
        if (permissionChecker.check("io.torronix.cc.permission.MANAGE_DEBUG") == PermissionChecker.Result.GRANTED) {
            return super.onTransact(code, data, reply, flags)
        }
        throw SecurityException(
            "Neither user ${permissionChecker.callingUser()} nor current process has io.torronix.cc.permission.MANAGE_DEBUG."
        )
    }

    override fun isEnabled(): Boolean = runOnMainContext(EmptyCoroutineContext) {
        (delegate.debugHolder.get() as InMemoryDebug).enabledState.first()
    }

    override fun setEnabled(value: Boolean) = runOnDefaultContext {
        (delegate.debugHolder.get() as InMemoryDebug).setEnabled(value)
    }

    override fun registerListener(listener: IDebugListener) {
        // Each enabled value from listenerFlow is pushed to this listener through onEnabled.
        delegate.callbacks.register(listener, delegate.listenerFlow) { callback, value ->
            try {
                callback.onEnabled(value as Boolean)
            } catch (e: DeadObjectException) {
                // The listener's process is gone.
            }
        }
    }

    override fun unregisterListener(listener: IDebugListener) {
        try {
            delegate.callbacks.unregister(listener)
        } catch (e: DeadObjectException) {
            // The listener's process is gone.
        }
    }

    override fun reset() = runOnDefaultContext {
        // Restores the flag given at construction, since enabled is the constructor value and
        // never changes.
        with(delegate.debugHolder.get() as InMemoryDebug) {
            setEnabled(enabled)
        }
    }
}
