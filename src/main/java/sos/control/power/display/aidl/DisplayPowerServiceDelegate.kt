/*
 * Exposes display power control to other processes through an IDisplayPower binder stub that
 * forwards each call to the DisplayPower instance from powerProvider. onTransact checks the
 * caller's permission before any stub method runs. Listener registration uses one screen-state
 * flow, built on the first registration and shared by every callback that RegisteredCallbacks
 * tracks.
 */
package sos.control.power.display.aidl

import android.os.DeadObjectException
import android.os.Parcel
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlin.coroutines.EmptyCoroutineContext
import sos.control.power.DisplayPower
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.kotlinx.coroutines.runOnDefaultContext
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker
import unnamed.InstanceProvider
import unnamed.TransportCompatHelper

internal class DisplayPowerServiceDelegate(
    private val permissionChecker: PermissionChecker,
    lifecycleScope: LifecycleCoroutineScope,
    private val powerProvider: InstanceProvider<DisplayPower>,
) {

    // Screen state shared by all registered listeners.
    private val listenerFlow: Lazy<SharedFlow<Boolean>> = lazy {
        // Built on the first registerListener call. WhileSubscribed stops observing the screen
        // once no collector remains, and starts again when the next subscriber arrives.
        powerProvider.get().observeScreenState()
            .shareIn(lifecycleScope, SharingStarted.WhileSubscribed())
    }

    private val callbacks = RegisteredCallbacks<IDisplayPowerListener>(lifecycleScope)

    val binder = object : IDisplayPower.Stub() {

        override fun getInterfaceVersion(): Int = 1

        override fun canControl(): Boolean = runOnMainContext(EmptyCoroutineContext) {
            powerProvider.get().canControl()
        }

        override fun isScreenOn(): Boolean = runOnMainContext(EmptyCoroutineContext) {
            powerProvider.get().isScreenOn()
        }

        // Every call through this binder requires the power management permission.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Checked before super.onTransact, so a caller without the permission never reaches
            // any stub method, getInterfaceVersion included.
            if (permissionChecker.check("io.torronix.cc.permission.MANAGE_POWER") == PermissionChecker.Result.GRANTED) {
                return super.onTransact(code, data, reply, flags)
            } else {
                TransportCompatHelper.throwSecurity(
                    "Neither user ${permissionChecker.describeCaller()} nor current " +
                        "process has io.torronix.cc.permission.MANAGE_POWER."
                )
                // Reached only if throwSecurity returns without throwing. Returning false reports
                // the transaction as not handled.
                return false
            }
        }

        override fun screenOff(constrainToMinimumBrightness: Boolean) {
            runOnDefaultContext {
                powerProvider.get().screenOff(constrainToMinimumBrightness)
            }
        }

        override fun screenOn() {
            runOnDefaultContext {
                powerProvider.get().screenOn()
            }
        }

        override fun registerListener(callback: IDisplayPowerListener) {
            // Each screen state the shared flow emits is cast to Boolean and pushed to this
            // callback through notifyListener.
            this@DisplayPowerServiceDelegate.callbacks.register(callback, listenerFlow.value) { listener, isScreenOn -> notifyListener(listener, isScreenOn as Boolean) }
        }

        override fun unregisterListener(callback: IDisplayPowerListener) {
            try {
                // DeadObjectException means the callback's process has died. It is swallowed, so
                // unregistering that callback does not fail back to the caller.
                this@DisplayPowerServiceDelegate.callbacks.unregister(callback)
            } catch (ignored: DeadObjectException) {
            }
        }

        private fun notifyListener(callback: IDisplayPowerListener, isScreenOn: Boolean) {
            try {
                // A DeadObjectException from a listener whose process has died is swallowed here,
                // so it does not propagate out of the notification.
                callback.onDisplayPower(isScreenOn)
            } catch (ignored: DeadObjectException) {
            }
        }

        override fun mayCauseReboot(): Boolean = runOnMainContext(EmptyCoroutineContext) {
            powerProvider.get().mayCauseReboot()
        }
    }
}
