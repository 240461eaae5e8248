/*
 * Handles a reported connection error by checking the Ethernet and Wi-Fi state in a coroutine,
 * once boot has finished, and then picking one recovery step: restart Ethernet, scan Wi-Fi, or
 * turn Wi-Fi on. Each state query is wrapped in a Result, so one failing query does not stop the
 * others from being read and logged. A later getOrThrow on a failed query throws into the outer
 * runCatching, which logs the error and drops the attempt. Both helpers rethrow cancellation. An
 * Ethernet restart also requires a non-static IP assignment and a developer option set to YES.
 */
package sos.cc.socket

import dev.zacsweers.metro.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import sos.control.ethernet.ipconfig.IpAssignment
import sos.control.ethernet.manager.EthernetManager
import sos.control.wifi.manager.WifiManager
import sos.dev.options.manager.DeveloperOptionsManager
import sos.dev.options.net.RestartEthernetOnConnectionError
import sos.dev.options.net.restartEthernetOnConnectionErrorOption
import sos.extra.sysprops.SystemProperties
import sos.platform.socket.handler.ConnectionError
import sos.platform.socket.handler.ConnectionErrorListener
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class ConnectionErrorListenerImpl @Inject constructor(
    private val ethernetManager: EthernetManager,
    private val wifiManager: WifiManager,
    private val systemProperties: SystemProperties,
    private val developerOptionsManager: DeveloperOptionsManager,
) : ConnectionErrorListener {


    override fun onConnectionError(connectionError: ConnectionError) {
        // The listener returns at once, and each error launches its own coroutine in GlobalScope;
        // nothing here keeps overlapping errors from running at the same time.
        GlobalScope.launch {
            // Nothing is done until the system has finished booting.
            if ("1" != systemProperties["sys.boot_completed"]) return@launch
            // The boot animation still counting as running is treated the same as boot not being
            // complete.
            if ("running" == systemProperties["init.svc.bootanim"]) return@launch

            runCatching("troubleshooting network") {
                val ethernetAvailable = runCatchingCancellable { ethernetManager.isAvailable() }
                val ethernetCarrier = runCatchingCancellable { ethernetManager.hasCarrier() }
                val ethernetEnabled = runCatchingCancellable { ethernetManager.isEnabled() }
                val wifiEnabled = runCatchingCancellable { wifiManager.getEnabledFlow().first() == true }
                val wifiMode = runCatchingCancellable { wifiManager.getMode() }
                val wifiConnection = runCatchingCancellable { wifiManager.getWifiInfoFlow().first() }

                logger.d {
                    "Ethernet state:\n\tAvailable: $ethernetAvailable\n\tCarrier: $ethernetCarrier\n\tEnabled: $ethernetEnabled" +
                            "\nWi-Fi state:\n\tEnabled: $wifiEnabled\n\tMode: $wifiMode\n\tConnection: $wifiConnection"
                }

                // The Ethernet branch runs when Ethernet is available with carrier and either
                // Ethernet is enabled or Wi-Fi is off. For example, available with carrier,
                // Ethernet disabled and Wi-Fi off chooses the restart path.
                if (ethernetAvailable.getOrThrow() && ethernetCarrier.getOrThrow() && (ethernetEnabled.getOrThrow() || !wifiEnabled.getOrThrow())) {
                    runCatching("restarting Ethernet") {
                        val ipAssignment = ethernetManager.getIpAssignment()
                        if (ipAssignment == IpAssignment.Static.INSTANCE) {
                            logger.w { "Will not restart Ethernet with static IP." }
                            // This return leaves the whole coroutine from inside the lambda, which
                            // works because runCatching is inline.
                            return@launch
                        }
                        if (!shouldRestartEthernetOnConnectionError()) {
                            logger.w { "Restarting Ethernet on connection error is disabled." }
                            return@launch
                        }

                        if (ethernetManager.isRestartSupported()) {
                            logger.w { "Restarting Ethernet without Internet connectivity..." }
                            ethernetManager.restart()
                        } else {
                            logger.w { "Restarting Ethernet is not supported." }
                        }
                    }
                    // Once the Ethernet branch is taken, no Wi-Fi step is tried, even when a
                    // restart was refused or unsupported.
                    return@launch
                }

                // Wi-Fi recovery happens only when Ethernet is neither enabled nor has carrier.
                // Enabled Ethernet without carrier therefore does nothing.
                if (ethernetEnabled.getOrThrow() || ethernetCarrier.getOrThrow()) return@launch

                if (wifiEnabled.getOrThrow()) {
                    runCatching("reconnecting Wi-Fi") {
                        // A scan is requested only when Wi-Fi is supported; otherwise only a
                        // warning is logged.
                        if (wifiManager.isSupported()) {
                            logger.w { "Reconnecting Wi-Fi without Internet connectivity..." }
                            // A scan is the only reconnect step taken here; no network is chosen
                            // explicitly.
                            wifiManager.scan()
                        } else {
                            logger.w { "Reconnecting Wi-Fi is not supported." }
                        }
                    }
                } else {
                    runCatching("enabling Wi-Fi") {
                        if (wifiManager.isSupported()) {
                            logger.w { "Enabling Wi-Fi without Internet connectivity..." }
                            wifiManager.setEnabled(true)
                        } else {
                            logger.w { "Enabling Wi-Fi is not supported." }
                        }
                    }
                }
            }
        }
    }


    /**
     * Reads only the first emitted developer options snapshot, and any value other than YES turns
     * the restart off.
     */
    private suspend fun shouldRestartEthernetOnConnectionError(): Boolean {
        val developerOptions = developerOptionsManager.developerOptions.first()
        val restartEthernetOnConnectionErrorValue = developerOptions[restartEthernetOnConnectionErrorOption]
        return restartEthernetOnConnectionErrorValue == RestartEthernetOnConnectionError.YES
    }


    companion object {
        private val logger = Timber.tagged("ConnectionErrorListener")

        /** Runs [block], logging any failure other than cancellation as an error while doing [action]. */
        private inline fun runCatching(action: String, block: () -> Unit) {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logger.e(e) { "Error while $action." }
            }
        }
    }
}

/** Wraps the outcome of [block] in a [Result], rethrowing cancellation. */
private inline fun <T> runCatchingCancellable(block: () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (e: CancellationException) {
        // As in runCatching, cancellation passes through and only other failures become
        // Result.failure.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
