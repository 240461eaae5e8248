/*
 * Switches network ADB through the Philips settings, then polls the service.adb.tcp.port system
 * property until it shows the value for the requested state. The OrThrow variant reports a missed
 * deadline as a TimeoutException; the wrapper logs any failure except cancellation and returns
 * normally.
 */
@file:JvmName("AdbPhilips")

package sos.adb.manager

import io.torronix.vendor.philips.settings.PhilipsNetworkAdbSettings
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import sos.extra.sysprops.SystemProperties
import sos.extra.sysprops.getInt
import timber.log.Timber
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.DurationUnit

internal suspend fun awaitUpdateAdbOverNetwork(
    settings: PhilipsNetworkAdbSettings,
    properties: SystemProperties,
    enabled: Boolean,
    timeout: Duration,
) =
    try {
        awaitUpdateAdbOverNetworkOrThrow(
            settings,
            properties,
            enabled,
            timeout,
            100.milliseconds,
        )
    }
    catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still reaches the caller instead of being logged by
        // the catch below.
        throw e
    }
    catch (e: Exception) {
        // Timeouts arrive here as TimeoutException, so a missed deadline is only logged.
        Timber.e(e)
    }

internal suspend fun awaitUpdateAdbOverNetworkOrThrow(
    settings: PhilipsNetworkAdbSettings,
    properties: SystemProperties,
    expected: Boolean,
    timeout: Duration,
    pollInterval: Duration,
) {
    Timber.d("Waiting for service.adb.tcp.port...")
    settings.updateNetworkAdbEnabled { expected }
    try {
        val start = System.nanoTime()
        withTimeout(timeout) {
            // The port property reads -1 while network ADB is disabled.
            val expectedPort = if (expected) 5555 else -1
            // A missing property reads as 5555. When enabling, an unset property ends the wait at
            // once; when disabling, polling goes on until it reads -1.
            while (properties.getInt("service.adb.tcp.port", 5555) != expectedPort) {
                delay(pollInterval)
            }
        }
        val elapsed = (System.nanoTime() - start).nanoseconds
        Timber.d("service.adb.tcp.port found in ${elapsed.toString(DurationUnit.MILLISECONDS)}.")
    }
    catch (e: TimeoutCancellationException) {
        // Converted so the wrapper logs the timeout rather than rethrowing it as a cancellation.
        throw TimeoutException("service.adb.tcp.port not found in ${timeout.toString(DurationUnit.MILLISECONDS)}.")
    }
}
