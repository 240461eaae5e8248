/*
 * Turns ethernet on and off, and restarts it, through the platform EthernetManager. When the
 * manager rejects a call with one specific SecurityException, it writes the ethernet flag to
 * secure settings instead. The Factory looks up the manager on the main dispatcher before building
 * the instance. restartEthernet and setEnabled share one Mutex so their toggles never interleave,
 * run on the IO dispatcher, and first enforce the broadcast and cross-user permissions.
 * canSetEnabled checks those same permissions plus WRITE_SECURE_SETTINGS, and isRestartSupported
 * reuses that check.
 */
package sos.control.ethernet.adapter.sharp

import android.content.Context
import android.net.ethernet.EthernetManager
import android.os.Process
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.invoke
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sos.control.ethernet.adapter.EthernetEnabledSetter
import sos.control.ethernet.restart.EthernetRestarter
import sos.extra.android.permission.hasPermission
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.settings.SettingsWriter
import sos.extra.settings.putInt
import timber.log.Timber

class KitkatSharpEthernetEnabledSetter(
    private val context: Context,
    private val ethernetManager: EthernetManager,
    private val secureSettingsProvider: Provider<SettingsWriter>
) : EthernetEnabledSetter,
    EthernetRestarter {

    class Factory(
        private val context: Context,
        private val secureSettings: Provider<SettingsWriter>
    ) {
        fun create(): KitkatSharpEthernetEnabledSetter {
            // The system service is looked up on the main thread.
            val ethernetManager = runBlocking(Dispatchers.Main.immediate) {
                context.getSystemService("ethernet") as EthernetManager
            }
            return KitkatSharpEthernetEnabledSetter(context, ethernetManager, secureSettings)
        }
    }

    private val dispatcher = Dispatchers.IO
    private val mutex = Mutex()

    init {
        context.broadcastFlow(ACTION_ETHERNET_STATE, BackgroundThread.handler)
        // State change logger; it is built but never collected.
        val ethernetStateChanged: suspend (Int) -> Unit = { Timber.d("getEthernetConnectState() = $it") }
    }

    /**
     * Throws SecurityException if BROADCAST_STICKY is missing or if neither cross-user permission
     * is held. The FULL variant is checked only when the plain one fails.
     */
    private fun enforcePermissions() {
        // Sticky broadcasts
        context.enforceCallingOrSelfPermission("android.permission.BROADCAST_STICKY", null)

        // Cross-user access
        try {
            context.enforceCallingOrSelfPermission("android.permission.INTERACT_ACROSS_USERS", null)
        } catch (e: SecurityException) {
            context.enforceCallingOrSelfPermission("android.permission.INTERACT_ACROSS_USERS_FULL", null)
        }
    }

    // Fallback that writes the ethernet state to the secure settings directly.
    private suspend fun writeEthernetSetting(enabled: Boolean) {
        // The settings writer is fetched from the provider only when the fallback is actually
        // taken.
        secureSettingsProvider.get().putInt(ETHERNET_ON, if (enabled) 1 else 0)
    }

    /**
     * If the state is connected, ethernet is disabled and then enabled. Otherwise only the enable
     * call runs. A disable rejected with the matching message is skipped without any setting
     * write, but a rejected enable falls back to writing 1.
     */
    override suspend fun restartEthernet() = mutex.withLock {
        dispatcher {
            enforcePermissions()

            if (ethernetManager.ethernetConnectState == ETHERNET_STATE_CONNECTED) {
                try {
                    ethernetManager.setEthernetEnabled(false)
                } catch (e: SecurityException) {
                    // Any other SecurityException propagates out of withLock, which releases the
                    // mutex.
                    if (e.message != "Package android does not belong to ${Process.myUid()}") throw e
                }
            }

            try {
                ethernetManager.setEthernetEnabled(true)
            } catch (e: SecurityException) {
                if (e.message != "Package android does not belong to ${Process.myUid()}") throw e
                writeEthernetSetting(true)
            }
        }
    }

    override suspend fun setEnabled(enabled: Boolean) = mutex.withLock {
        dispatcher {
            enforcePermissions()

            try {
                ethernetManager.setEthernetEnabled(enabled)
            } catch (e: SecurityException) {
                if (e.message != "Package android does not belong to ${Process.myUid()}") {
                    throw e
                }
                writeEthernetSetting(enabled)
            }
        }
    }

    /**
     * Runs on the IO dispatcher without taking the mutex, so it can run while a toggle is in
     * progress.
     */
    override suspend fun canSetEnabled() = dispatcher {
        context.hasPermission("android.permission.WRITE_SECURE_SETTINGS")
            && context.hasPermission("android.permission.BROADCAST_STICKY")
            && (context.hasPermission("android.permission.INTERACT_ACROSS_USERS")
            || context.hasPermission("android.permission.INTERACT_ACROSS_USERS_FULL"))
    }

    override suspend fun isRestartSupported() = canSetEnabled()

    private companion object {
        // Secure-settings key that receives 1 or 0 in the fallback path.
        const val ETHERNET_ON = "ethernet_on"
        const val ACTION_ETHERNET_STATE = "android.net.ethernet.ETHERNET_IFACE_STATE_CHANGED"
        // Any other ethernetConnectState value makes restartEthernet skip the disable step.
        const val ETHERNET_STATE_CONNECTED = 1
    }
}
