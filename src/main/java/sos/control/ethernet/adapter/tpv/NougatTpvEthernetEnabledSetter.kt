/*
 * Switches the "eth0" Ethernet interface on or off through EthernetManager. If the Ethernet
 * service rejects the call with one specific SecurityException, it writes the "ethernet_on"
 * setting instead. The Factory gets the manager and a settings writer and builds the setter.
 * setEnabled checks the caller's permission and write access, then does the work under a mutex on
 * the IO dispatcher. canSetEnabled reports whether the needed permissions and write access are
 * present, and restart support is built on these two methods.
 */
package sos.control.ethernet.adapter.tpv

import android.content.Context
import android.net.EthernetManager
import android.os.Process
import android.util.Log
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import sos.control.ethernet.adapter.EthernetEnabledSetter
import sos.control.ethernet.restart.EthernetRestarter
import sos.extra.android.permission.PermissionX
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.settings.SettingsWriter
import timber.log.Timber

/**
 * TPV-specific [adapter][EthernetEnabledSetter] implementation for
 * Android Nougat.
 */
internal class NougatTpvEthernetEnabledSetter(
    private val context: Context,
    private val ethernetManager: EthernetManager,
    private val settingsWriter: SettingsWriter
) : EthernetEnabledSetter, EthernetRestarter {

    companion object {
        private const val PERMISSION_WRITE_SECURE_SETTINGS = "android.permission.WRITE_SECURE_SETTINGS"
        private const val PERMISSION_BROADCAST_STICKY = "android.permission.BROADCAST_STICKY"

        /**
         * Setting key used both for the write-access checks and for the fallback write in
         * setEnabled.
         */
        private const val SETTINGS_NAME = "ethernet_on"
    }

    class Factory(
        private val context: Context,
        private val secureSettings: Provider<SettingsWriter>
    ) {

        fun create(): NougatTpvEthernetEnabledSetter {
            // With Dispatchers.Main.immediate the lookup runs in place when create() is already on
            // the main thread; from any other thread, the caller blocks until the main thread has
            // run it.
            val ethernetManager = runBlocking(Dispatchers.Main.immediate) {
                context.getSystemService("ethernet") as EthernetManager
            }
            val settingsWriter = secureSettings.get()
            return NougatTpvEthernetEnabledSetter(
                context,
                ethernetManager,
                settingsWriter
            )
        }
    }

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Makes concurrent setEnabled calls run one at a time, so a reconnect, disconnect or fallback
     * write never overlaps with another.
     */
    private val mutex = Mutex()

    override suspend fun setEnabled(enabled: Boolean) {
        // Both checks run before the lock is taken, so a caller without permission or write access
        // fails at once and never waits behind other calls.
        context.enforceCallingOrSelfPermission(PERMISSION_WRITE_SECURE_SETTINGS, null)

        if (!settingsWriter.canWrite(SETTINGS_NAME)) {
            throw SecurityException()
        }

        mutex.withLock {
            withContext(dispatcher) {
                try {
                    if (enabled) {
                        if (Timber.isLoggable(Log.DEBUG, null)) {
                            Timber.log(Log.DEBUG, null, null, "reconnect()")
                        }
                        ethernetManager.reconnect("eth0")
                    } else {
                        if (Timber.isLoggable(Log.DEBUG, null)) {
                            Timber.log(Log.DEBUG, null, null, "disconnect()")
                        }
                        ethernetManager.disconnect("eth0")
                    }
                } catch (throwable: Throwable) {
                    // The EthernetService checks the calling app package name
                    // and refuses the call when not made from the "android" package,
                    // so as last resort we use the android settings
                    if (throwable is SecurityException &&
                        throwable.message ==
                        "Package android does not belong to ${Process.myUid()}"
                    ) {
                        // Reached only when the message exactly matches the package text with this
                        // process's uid. Any other failure, including other SecurityExceptions, is
                        // rethrown. For example, enabled = false writes "0".
                        settingsWriter.put(SETTINGS_NAME, if (enabled) "1" else "0")
                    } else {
                        throw throwable
                    }
                }
            }
        }
    }

    /**
     * Needs WRITE_SECURE_SETTINGS, BROADCAST_STICKY, either of the two cross-user permissions, and
     * write access to the setting. The && checks stop at the first one that fails. setEnabled
     * checks only the first and the last of these.
     */
    override suspend fun canSetEnabled(): Boolean {
        return withContext(dispatcher) {
            context.run {
                PermissionX.checkCallingPermission(
                    context,
                    PERMISSION_WRITE_SECURE_SETTINGS
                ) && PermissionX.checkCallingPermission(
                    context,
                    PERMISSION_BROADCAST_STICKY
                ) && (PermissionX.checkCallingPermission(context, "android.permission.INTERACT_ACROSS_USERS")
                        || PermissionX.checkCallingPermission(context, "android.permission.INTERACT_ACROSS_USERS_FULL")) &&
                        settingsWriter.canWrite(SETTINGS_NAME)
            }
        }
    }

    /**
     * A restart is a reconnect of "eth0", so it has the same checks, locking and settings fallback
     * as setEnabled(true).
     */
    override suspend fun restart() = setEnabled(true)

    /**
     * Uses the same test as setting the state, because restarting is just enabling.
     */
    override suspend fun isRestartSupported() = canSetEnabled()

    init {
        context.broadcastFlow("android.net.ethernet.ETHERNET_STATE_CHANGED", BackgroundThread.handler)
    }
}
