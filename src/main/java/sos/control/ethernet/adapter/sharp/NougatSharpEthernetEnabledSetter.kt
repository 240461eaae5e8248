/*
 * Enables, disables and reconnects Ethernet through EthernetManager, using the "ethernet_state"
 * value from ETHERNET_STATE_CHANGED broadcasts to confirm changes. setEnabled reads the current
 * state from connectState, which combines a direct query with those broadcasts. It then calls
 * setEthernetEnabled while a child coroutine waits for the target state. One mutex serializes
 * setEnabled and restart so their state checks and calls never interleave.
 */
package sos.control.ethernet.adapter.sharp

import android.content.Context
import android.net.EthernetManager
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import sos.control.ethernet.adapter.EthernetEnabledSetter
import sos.control.ethernet.restart.EthernetRestarter
import sos.extra.android.permission.PermissionX
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart

/**
 * Set the Ethernet enabled state of a Sharp device running Android Nougat.
 */
class NougatSharpEthernetEnabledSetter(
    private val context: Context,
    private val ethernetManager: EthernetManager
) : EthernetEnabledSetter, EthernetRestarter {

    class Factory(private val context: Context) {

        fun create(): NougatSharpEthernetEnabledSetter {
            // Blocks the calling thread until the service lookup has run on the main dispatcher.
            val ethernetManager = runBlocking(Dispatchers.Main.immediate) {
                context.getSystemService("ethernet") as EthernetManager
            }
            return NougatSharpEthernetEnabledSetter(context, ethernetManager)
        }
    }

    private val dispatcher = Dispatchers.IO

    private val mutex = Mutex()

    /**
     * A broadcast without the extra maps to -1, which neither setEnabled filter accepts.
     */
    private val stateChanges =
        context.broadcastFlow("android.net.ethernet.ETHERNET_STATE_CHANGED", BackgroundThread.handler)
            .map { it.getIntExtra("ethernet_state", -1) }
            .onEach {
                timber.log.Timber.d("getEthernetConnectState() = $it")
            }

    private val connectState =
        mergeWithDelayedStart(
            { collector ->
                val result =
                    ethernetManager.ethernetConnectState
                        .also { collector.emit(it) }

                timber.log.Timber.d("getEthernetConnectState() = $result")
            },
            stateChanges
        ).flowOn(dispatcher)

    override suspend fun canSetEnabled() = true

    /**
     * Needs ACCESS_NETWORK_STATE plus at least one of the two cross-user permissions.
     */
    override suspend fun isRestartSupported() =

        PermissionX.checkCallingPermission(context, "android.permission.ACCESS_NETWORK_STATE") &&

                (PermissionX.checkCallingPermission(context, "android.permission.INTERACT_ACROSS_USERS") ||

                        PermissionX.checkCallingPermission(context, "android.permission.INTERACT_ACROSS_USERS_FULL"))

    override suspend fun restart() {

        // If both permissions are missing, the second check's SecurityException propagates out of
        // restart.
        try {
            context.enforceCallingOrSelfPermission("android.permission.INTERACT_ACROSS_USERS", null)
        } catch (ex: SecurityException) {
            context.enforceCallingOrSelfPermission("android.permission.INTERACT_ACROSS_USERS_FULL", null)
        }

        mutex.withLock {
            withContext(dispatcher) {
                // Only states above 3 count as reconnectable, so 3 itself logs and returns without
                // reconnecting.
                if (ethernetManager.ethernetConnectState > 3) {
                    timber.log.Timber.d("reconnect()")
                    ethernetManager.reconnect("eth0")
                } else {
                    timber.log.Timber.d("Ethernet isn't enabled, can't reconnect.")
                }
            }
        }
    }

    override suspend fun setEnabled(enabled: Boolean) {
        mutex.withLock {
            // State 1 means disabled.
            val currentEnabled = withTimeout(10.seconds) {
                // Skips unsettled values such as 2 or -1. For emissions 2 then 4, this yields 4,
                // so currentEnabled is true. With no match within 10 s, a
                // TimeoutCancellationException is thrown.
                connectState.first { it == 1 || it >= 3 } != 1
            }
            if (currentEnabled != enabled) {
                val target = if (enabled) 3 else 1
                withContext(dispatcher) {

                    // Starts listening before the set call so a quick broadcast is not missed.
                    // withContext waits for this child, so setEnabled returns only after the
                    // target state arrives, or fails after 10 s.
                    launch {
                        withTimeout(10.seconds) {
                            stateChanges.first { it == target }
                        }
                    }

                    // Gives the child a chance to start collecting before the state change is
                    // requested.
                    yield()

                    timber.log.Timber.d("setEthernetEnabled($enabled)")
                    ethernetManager.setEthernetEnabled(enabled)
                }
            } else {
                timber.log.Timber.d("Ethernet is already ${if (enabled) "enabled" else "disabled"}.")
            }
        }
    }
}
