/*
 * Exposes ADB-over-Wi-Fi settings from an AdbWifiSettings object through a binder stub, and
 * rejects every transaction whose caller lacks a permission. Queries and the enable setter fetch
 * the settings object from the provider on each call and forward to it. Listener registration
 * hands a RegisteredCallbacks instance, tied to the given scope, three things: the listener, a
 * lazily built shared flow of the enabled state or port, and a lambda that forwards one value to
 * one listener.
 */
package sos.adb.manager.aidl

import android.os.DeadObjectException
import android.os.Parcel
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import sos.adb.manager.AdbWifiSettings
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.kotlinx.coroutines.runOnDefaultContext
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker
import unnamed.Provider

private const val MANAGE_ADB_PERMISSION = "io.torronix.cc.permission.MANAGE_ADB"

class AdbWifiSettingsServiceDelegate(
    private val permissionChecker: PermissionChecker,
    scope: LifecycleCoroutineScope,
    private val settingsProvider: Provider<AdbWifiSettings>
) {
    /**
     * The flow is built on first access, so the provider is not queried here until a listener
     * registers. WhileSubscribed keeps the upstream collected only while something subscribes.
     * Replay 1 gives a new subscriber the latest value at once.
     */
    private val enabledFlow by lazy {
        settingsProvider.get().adbWifiEnabledFlow.shareIn(scope, SharingStarted.WhileSubscribed(), 1)
    }

    /**
     * Shared the same way as enabledFlow, but for the port.
     */
    private val portFlow by lazy {
        settingsProvider.get().adbWifiPort.shareIn(scope, SharingStarted.WhileSubscribed(), 1)
    }

    private val enabledCallbacks = RegisteredCallbacks<IAdbWifiEnabledListener>(scope)

    private val portCallbacks = RegisteredCallbacks<IAdbWifiPortListener>(scope)

    val binder = object : IAdbWifiSettings.Stub() {

        override fun isAdbWifiSupported(): Boolean =
            runOnMainContext(EmptyCoroutineContext) { settingsProvider.get().isAdbWifiSupported() as Boolean }

        override fun canSetAdbWifiEnabled(): Boolean =
            runOnMainContext(EmptyCoroutineContext) { settingsProvider.get().canSetAdbWifiEnabled() as Boolean }

        override fun setAdbWifiEnabled(enable: Boolean) {
            runOnDefaultContext { settingsProvider.get().setAdbWifiEnabled(enable) }
        }

        // Takes the first value from a fresh collection of the settings' port flow rather than
        // from portFlow, so the result does not depend on any listener being registered.
        override fun getAdbWifiPort(): Int =
            runOnMainContext(EmptyCoroutineContext) { settingsProvider.get().adbWifiPort.first() as Int }

        override fun registerAdbWifiEnabledListener(listener: IAdbWifiEnabledListener) {
            // DeadObjectException from a vanished client is swallowed inside this lambda instead
            // of propagating into RegisteredCallbacks.
            enabledCallbacks.register(listener, enabledFlow) { callback, enabled ->
                try {
                    callback.onAdbWifiEnabled(enabled as Boolean)
                } catch (e: DeadObjectException) {
                    // The listener's process is gone.
                }
            }
        }

        // Unregistering a listener whose process has died still returns normally.
        override fun unregisterAdbWifiEnabledListener(listener: IAdbWifiEnabledListener) {
            try {
                enabledCallbacks.unregister(listener)
            } catch (e: DeadObjectException) {
                // The listener's process is gone.
            }
        }

        override fun registerAdbWifiPortListener(listener: IAdbWifiPortListener) {
            portCallbacks.register(listener, portFlow) { callback, value ->
                try {
                    callback.onAdbWifiPort(value as Int)
                } catch (e: DeadObjectException) {
                    // The listener's process is gone.
                }
            }
        }

        override fun unregisterAdbWifiPortListener(listener: IAdbWifiPortListener) {
            try {
                portCallbacks.unregister(listener)
            } catch (e: DeadObjectException) {
                // The listener's process is gone.
            }
        }

        override fun getInterfaceVersion(): Int = 2

        // Every call requires the caller to hold the ADB management permission.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // The check runs before super.onTransact dispatches to the methods above. A caller
            // without the permission therefore reaches none of them, including listener
            // registration.
            val result = permissionChecker.checkPermission(MANAGE_ADB_PERMISSION)
            if (result != PermissionChecker.Result.GRANTED) {
                throw SecurityException("Neither user ${permissionChecker.myUid} nor current process has $MANAGE_ADB_PERMISSION.")
            }
            return super.onTransact(code, data, reply, flags)
        }
    }
}
