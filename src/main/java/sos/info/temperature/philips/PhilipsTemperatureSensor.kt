/*
 * Reads a Philips display's temperature by sending SICP commands once the scalar connection is up.
 * getTemperature and observeTemperature both use getTemperatureImpl, which sends GetTemperature,
 * rejects a missing or failed reply, parses a TemperatureReport and converts sensor1 from Celsius
 * to kelvins. observeTemperature polls at the given interval and waits for the connection once,
 * before polling starts.
 */
package sos.info.temperature.philips

import io.torronix.vendor.philips.sicp.PhilipsSicp
import io.torronix.vendor.tpv.scalar.ScalarManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

import sos.extra.kotlinx.coroutines.periodicInterval
import sos.info.temperature.Temperature
import sos.info.temperature.TemperatureSensor
import sos.info.temperature.TemperatureUnit
import sos.info.temperature.toKelvinsChecked

import kotlin.ranges.coerceAtLeast
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

public class PhilipsTemperatureSensor(
    private val sicp: PhilipsSicp,
    private val scalar: ScalarManager,
) : TemperatureSensor {
    override suspend fun getTemperature(): Temperature {
        scalar.waitForConnection(timeoutMillis = 5_000)
        return getTemperatureImpl()
    }

    override suspend fun canSense(): Boolean {
        // Checks the current connection state only and does not wait the way getTemperature does.
        return scalar.connection.isConnected()
    }

    override fun observeTemperature(intervalMs: Int): Flow<Temperature> {
        // For example, 200 ms becomes 1 s, while 3000 ms stays 3 s.
        val timeout = intervalMs.milliseconds.coerceAtLeast(1.seconds)
        return periodicInterval(timeout)
            .map { getTemperatureImpl() }
            .onStart { scalar.waitForConnection(timeoutMillis = 5_000) }
    }

    private suspend fun getTemperatureImpl(): Temperature {
        val command = GetTemperature.instance
        // A null reply becomes an error, and assertSuccess checks the reply for failure.
        val reply = sicp.execute(command) ?: error("No reply to $command")
        reply.assertSuccess("get temperature")
        val data = command.reportFactory.parse(reply) as TemperatureReport
        return Temperature(data.sensor1.toDouble().toKelvinsChecked(TemperatureUnit.DEGREES_CELSIUS))
    }
}
