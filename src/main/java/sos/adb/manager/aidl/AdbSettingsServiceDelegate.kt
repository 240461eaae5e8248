/*
 * Serves an AIDL binder for ADB settings whose every incoming transaction first passes a
 * MANAGE_ADB permission check, or else fails with SecurityException. Each call fetches AdbSettings
 * from the provider again and forwards to it, wrapped in the main or default coroutine context
 * helpers. Listeners receive enabled-state updates from one shared flow. Wi-Fi settings live in a
 * separate delegate whose binder is handed out.
 */
package sos.adb.manager.aidl

import android.os.DeadObjectException
import android.os.Parcel
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import sos.adb.manager.AdbSettings
import sos.adb.manager.AdbWifiSettings
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.kotlinx.coroutines.runOnDefaultContext
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker
import unnamed.JavaxFunction0Provider
import unnamed.Provider
import kotlin.coroutines.EmptyCoroutineContext

private const val MANAGE_ADB = "io.torronix.cc.permission.MANAGE_ADB"

internal class AdbSettingsServiceDelegate(
    private val permissionChecker: PermissionChecker,
    scope: LifecycleCoroutineScope,
    private val settingsProvider: JavaxFunction0Provider<AdbSettings>,
    wifiSettingsProvider: Provider<AdbWifiSettings>,
) {

    val wifiSettingsDelegate = AdbWifiSettingsServiceDelegate(permissionChecker, scope, wifiSettingsProvider)

    /**
     * Lazy, so the provider is not asked for AdbSettings until the first listener registers;
     * WhileSubscribed collects upstream only while there are subscribers, and replay 1 gives a
     * newly registered listener the latest state at once.
     */
    val adbEnabledFlow: Lazy<SharedFlow<Boolean>> = lazy {
        val settings = settingsProvider.get()
        settings.observe().shareIn(scope, SharingStarted.WhileSubscribed(), 1)
    }

    private val listenerCallbacks = RegisteredCallbacks<IAdbEnabledListener>(scope)

    val binder: IAdbSettings = object : IAdbSettings.Stub() {

        override fun getInterfaceVersion(): Int {
            return 2
        }

        override fun canSetAdbEnabled(): Boolean = runOnMainContext(EmptyCoroutineContext) {
            settingsProvider.get().canSetAdbEnabled()
        }

        override fun setAdbEnabled(state: Boolean) = runOnDefaultContext {
            settingsProvider.get().setEnabled(state)
        }

        override fun maybeRestartAdb() = runOnDefaultContext {
            settingsProvider.get().maybeRestartAdb()
        }

        override fun registerListener(listener: IAdbEnabledListener) {
            // Every registered listener is fed from the same shared flow; a DeadObjectException
            // from a client whose process has died is swallowed, so one dead listener does not
            // throw back into the delivery loop.
            listenerCallbacks.register(listener, adbEnabledFlow.value) { registeredListener, state ->
                try {
                    registeredListener.onAdbEnabled(state as Boolean)
                } catch (e: DeadObjectException) {
                }
            }
        }

        override fun unregisterListener(listener: IAdbEnabledListener) {
            try {
                listenerCallbacks.unregister(listener)
            } catch (e: DeadObjectException) {
            }
        }

        override fun getAdbWifiSettings(): IAdbWifiSettings {
            return wifiSettingsDelegate.binder
        }

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Checking here covers every interface method, getInterfaceVersion included; calls on
            // the returned Wi-Fi binder go through that binder's own onTransact instead.
            return if (permissionChecker.checkPermission(MANAGE_ADB) == PermissionChecker.Result.GRANTED) {
                super.onTransact(code, data, reply, flags)
            } else {
                val inOut = "Neither user ${permissionChecker.callingUid()} nor current process has $MANAGE_ADB."
                throw SecurityException(inOut)
            }
        }
    }

}
