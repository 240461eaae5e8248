/*
 * Converts brightness updates from a BrightnessManager into measurements. Only relative brightness
 * values pass, consecutive repeats are dropped, and each remaining value is scaled by 100 and
 * wrapped with its serializer.
 */
package sos.telemetry.brightness

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import sos.control.brightness.Brightness
import sos.control.brightness.BrightnessManager
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter

class BrightnessTelemeter(private val brightness: BrightnessManager): Telemeter {

    override fun measurements(scope: CoroutineScope): Flow<Measurement<BrightnessData>> {
        // Values that are not Brightness.Relative are dropped. distinctUntilChanged then skips a
        // value equal to the one just emitted, so an unchanged setting produces no repeated
        // measurement.
        return brightness.brightnessFlow().filterIsInstance<Brightness.Relative>().distinctUntilChanged().map {
                    // The serializer is passed with each measurement so the BrightnessData payload
                    // can be encoded.
                    Measurement(metric, BrightnessData(brightness = it.scale(100)), BrightnessData.serializer())
                }
    }

    companion object Metrics {
        val metric = Metric("BRIGHTNESS", "brightness", BrightnessTelemeter::class)
    }

}
