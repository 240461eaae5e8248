/*
 * Tracks and sets the ADB TCP port through system properties. adbTcpPortFlow reads
 * service.adb.tcp.port when collection starts and again after each refresh signal, and the enabled
 * and disabled flows are derived from it. setAdbTcpPort first syncs the Philips network ADB
 * setting, then writes the service and persist properties, and restarts adb if either value
 * changed. It always emits a refresh at the end, so collectors re-read the port after every
 * attempt.
 */
package sos.adb.manager

import dagger.internal.Provider
import io.torronix.vendor.philips.settings.PhilipsNetworkAdbSettings
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import sos.device.Device
import sos.extra.kotlinx.coroutines.merge
import sos.extra.sysprops.SystemProperties
import sos.extra.sysprops.set
import timber.log.Timber

internal class AdbManager(
    val adbSettings: AdbSettings,
    private val settingsProvider: Provider<PhilipsNetworkAdbSettings>,
    private val sysprops: SystemProperties,
) : AutoCloseable {

    private val scope = CoroutineScope(SupervisorJob())

    private val timeout = 2.seconds

    /**
     * Buffers one pending signal and drops the older one when full, so emit never suspends.
     */
    private val refreshSignal = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val adbTcpPortFlow: Flow<Int> = merge({ emit(Unit) }, refreshSignal)
        .map {
            // A missing or non-numeric value becomes 0, so "5555" gives 5555 and "abc" gives 0.
            sysprops["service.adb.tcp.port"].toIntOrNull() ?: 0
        }
        .distinctUntilChanged()

    val tcpPortEnabledFlow: Flow<Boolean> = adbTcpPortFlow
        .map { it > 0 }
        .distinctUntilChanged()

    /**
     * Zero and negative ports both count as disabled, so -1 gives true.
     */
    val tcpPortDisabledFlow: Flow<Boolean> = adbTcpPortFlow
        .map { it <= 0 }
        .distinctUntilChanged()

    val unattendedAuth = UnattendedAuth(adbSettings, tcpPortEnabledFlow)

    suspend fun canSetAdbTcpPort(): Boolean {
        if (!sysprops.canSet("service.adb.tcp.port", ""))
            return false

        return adbSettings.canSetAdbEnabled()
    }

    override fun close() {
        scope.cancel()
    }

    private suspend fun change(
        systemProperties: SystemProperties,
        key: String,
        value: Int?,
    ): Boolean {
        // If the read fails, getOrNull gives null, which never equals the new string, so the key
        // counts as changed.
        val oldValue = runCatching { systemProperties[key] }
        systemProperties[key] = value.toString()
        // With an old value of "5555" and a new value of 5555, this returns false.
        return oldValue.getOrNull() != value.toString()
    }

    /**
     * Determines if ADB connection requires public key authentication.
     * Devices with disabled key authentication are considered insecured.
     * A value of "0" signifies a device that has disabled key authentication.
     */
    suspend fun isAdbSecure(): Boolean {
        val secureAdb = sysprops["ro.adb.secure"]
        return secureAdb != "0"
    }

    private suspend fun maybeUpdateAdbOverNetwork(enabled: Boolean): Boolean {
        if (Device.isPhilips) {
            try {
                val philipsSettings = settingsProvider.get()
                awaitUpdateAdbOverNetwork(
                    philipsSettings,
                    sysprops,
                    enabled,
                    timeout,
                )
            } catch (e: CancellationException) {
                // Rethrown so the generic catch below does not swallow cancellation.
                throw e
            } catch (e: Exception) {
                Timber.w(e, "Failed to update ADB over network.")
                return false
            }
        }
        // Devices that are not Philips report success without touching any setting.
        return true
    }

    internal suspend fun setAdbTcpPort(port: Int) {
        try {
            val adbOverNetworkEnabled = port > 0
            // The result is ignored, so the sysprops are written even if this update failed.
            maybeUpdateAdbOverNetwork(adbOverNetworkEnabled)

            val changeSysProps = try {
                // avoid short-circuit!
                val changed1 = runCatching {
                    change(systemProperties = sysprops, key = "service.adb.tcp.port", value = port)
                }
                val changed2 = runCatching {
                    change(systemProperties = sysprops, key = "persist.adb.tcp.port", value = port)
                }
                // getOrThrow rethrows the first failure, and the catch below handles it.
                listOf(changed1, changed2).map { it.getOrThrow() }.any { it }
            } catch (e: Exception) {
                Timber.w(e, "Failed to set ADB/TCP port sysprop.")
                // A failure is treated as a change, so adb is still restarted.
                true
            }
            if (changeSysProps) {
                adbSettings.maybeRestartAdb()
            }
        } finally {
            // Runs on success or failure, so collectors re-read the port either way.
            refreshSignal.emit(Unit)
        }
    }
}
