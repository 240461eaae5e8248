/*
 * Exposes a KioskManager to other processes through the IKioskManager binder, checking a
 * kiosk-management permission before every incoming transaction. Getters run through
 * runOnMainContext and setters through runOnDefaultContext, and each call fetches the manager from
 * the provider again. Listeners of both kinds subscribe to one shared kiosk-mode flow, which is
 * built lazily on the first registration. Each listener is told about every mode that flow emits.
 */
package sos.control.kiosk.aidl

import android.os.DeadObjectException
import android.os.Parcel
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import sos.control.kiosk.KioskManager
import sos.control.kiosk.KioskMode
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.kotlinx.coroutines.runOnDefaultContext
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker
import unnamed.InstanceGetter

class KioskManagerServiceDelegate(
    private val permissionChecker: PermissionChecker,
    lifecycleScope: LifecycleCoroutineScope,
    private val kioskManagerProvider: InstanceGetter<KioskManager>
) {

    /**
     * Built on first access, so the manager is fetched here only when a listener first registers.
     * Lazily starts collecting at the first subscriber, and replay = 1 hands the latest mode to
     * each later subscriber. Both listener sets share this one upstream collection.
     */
    private val kioskModeFlow: SharedFlow<KioskMode> by lazy {
        kioskManagerProvider.get()
            .kioskMode()
            .shareIn(lifecycleScope, SharingStarted.Lazily, replay = 1)
    }

    private val kioskListeners = RegisteredCallbacks<IKioskListener>(lifecycleScope)
    private val kioskModeChangedListeners = RegisteredCallbacks<IKioskModeChangedListener>(lifecycleScope)

    val binder = object : IKioskManager.Stub() {

        override fun getInterfaceVersion() = 1

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Checked for every transaction code, so any result other than GRANTED throws
            // SecurityException naming the calling user, and no interface method runs.
            val permission = permissionChecker.check("io.torronix.cc.permission.MANAGE_KIOSK")
            if (permission == PermissionChecker.Result.GRANTED) {
                // Transactions 6 to 9 are not available below interface version 1.
                if (interfaceVersion < 1) {
                    when (code) {
                        6, 7, 8, 9 -> return false
                    }
                }
                return super.onTransact(code, data, reply, flags)
            } else {
                throw SecurityException(
                    buildString {
                        append("Neither user ")
                        append(permissionChecker.callingUser())
                        append(" nor current process has io.torronix.cc.permission.MANAGE_KIOSK.")
                    }
                )
            }
        }

        /**
         * Retrieve kiosk mode, whether it is running or not.
         */
        override fun getKioskMode(): String {
            // Returns the enum constant's name, which is the same form setKioskMode parses back
            // through valueOf.
            return runOnMainContext(EmptyCoroutineContext) { kioskManagerProvider.get().currentKioskMode().name }
        }

        /**
         * Set the kiosk mode type.
         */
        override fun setKioskMode(modeName: String) {
            runOnDefaultContext {
                // valueOf matches names exactly and throws IllegalArgumentException for an unknown
                // or differently cased name, so the manager is never reached in that case.
                val kioskMode = KioskMode.valueOf(modeName)
                kioskManagerProvider.get().apply {
                    setKioskMode(kioskMode)
                }
            }
        }

        /**
         * Enables or disables the kiosk mode.
         */
        override fun setKioskModeEnabled(value: Boolean) {
            runOnDefaultContext {
                kioskManagerProvider.get().apply {
                    setKioskModeEnabled(value)
                }
            }
        }

        /**
         * @return TRUE if the [KioskMode] is enabled otherwise FALSE.
         */
        override fun isKioskModeEnabled(): Boolean {
            return runOnMainContext(EmptyCoroutineContext) { kioskManagerProvider.get().isKioskModeEnabled() }
        }

        override fun registerListener(kioskListener: IKioskListener) {
            // Because the flow replays its last value, a new listener is notified of the current
            // mode right away once the flow has emitted at least once.
            kioskListeners.register(kioskListener, kioskModeFlow) { _, mode ->
                notifyKioskListener(kioskListener, mode as KioskMode)
            }
        }

        override fun unregisterListener(kioskListener: IKioskListener) {
            // A DeadObjectException is swallowed because the listener's process has already died.
            try {
                kioskListeners.unregister(kioskListener)
            } catch (e: DeadObjectException) {
                // The remote listener is already gone.
            }
        }

        override fun registerKioskModeChangedListener(kioskModeChangedListener: IKioskModeChangedListener) {
            kioskModeChangedListeners.register(
                kioskModeChangedListener,
                kioskModeFlow
            ) { _, mode ->
                notifyKioskModeChangedListener(kioskModeChangedListener, mode as KioskMode)
            }
        }

        override fun unregisterKioskModeChangedListener(kioskModeChangedListener: IKioskModeChangedListener) {
            kioskModeChangedListeners.unregister(kioskModeChangedListener)
        }

        private fun notifyKioskListener(listener: IKioskListener, mode: KioskMode) {
            try {
                // Sends the mode's locked property rather than its name, so this listener learns
                // only whether the current mode locks.
                listener.onKioskModeEnabled(mode.locked)
            } catch (e: DeadObjectException) {
                // The remote listener is gone; nothing to notify.
            }
        }

        private fun notifyKioskModeChangedListener(
            listener: IKioskModeChangedListener,
            mode: KioskMode
        ) {
            try {
                // Sends the enum name, the same string form that getKioskMode returns and
                // setKioskMode accepts.
                listener.onKioskModeChanged(mode.name)
            } catch (e: DeadObjectException) {
                // The remote listener is gone; nothing to notify.
            }
        }
    }
}
