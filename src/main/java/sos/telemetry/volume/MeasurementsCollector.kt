/*
 * Wraps a measurement collector so that each volume emitted into it is scaled with 100, tagged
 * with the volume metric and serializer, and passed on.
 */
package sos.telemetry.volume

import kotlinx.coroutines.flow.FlowCollector
import sos.telemetry.Measurement

class MeasurementsCollector(val collector: FlowCollector<Measurement<VolumeData>>) : FlowCollector<sos.control.volume.Volume> {
  override suspend fun emit(value: sos.control.volume.Volume) {
    val data = VolumeData(volume = value.scale(100))
    val measurement = Measurement(VolumeTelemeter.metric, data, VolumeData.serializer())
    return collector.emit(measurement)
  }
}
