/*
 * Reads a Celsius temperature from the vendor scalar manager and converts it to kelvins, either
 * once or as a periodic flow. Both paths first call waitForConnection(5000): the single read does
 * so before querying, and the flow does so on start, before its first value. canSense only reports
 * whether the scalar connection is currently up.
 */
package sos.info.temperature.tpv

import io.torronix.vendor.tpv.scalar.ScalarManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import sos.info.temperature.Temperature
import sos.info.temperature.TemperatureSensor
import sos.info.temperature.TemperatureUnit
import sos.info.temperature.toKelvinsChecked

class TpvTemperatureSensor(private val scalar: ScalarManager) : TemperatureSensor {

    override suspend fun getTemperature(): Temperature {
        scalar.waitForConnection(5000)
        return Temperature(
            scalar.queryScalarTemperature().toDouble()
                .toKelvinsChecked(TemperatureUnit.DEGREES_CELSIUS)
        )
    }

    override fun observeTemperature(interval: Int): Flow<Temperature> =
        scalar.scalarTemperatureFlow(
            intervalInMillis =
            when {
                // Intervals below 1000 are raised to 1000 ms, so 250 becomes 1000 while 1500 is
                // kept.
                interval >= 1000 -> interval
                else -> 1000
            }
        ).map {
            Temperature(
                it.toDouble().toKelvinsChecked(TemperatureUnit.DEGREES_CELSIUS)
            )
        }
            .onStart {
                scalar.waitForConnection(5000)
            }

    override suspend fun canSense() = scalar.connection.isConnected()
}
