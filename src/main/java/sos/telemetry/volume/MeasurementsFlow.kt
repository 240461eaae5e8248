/*
 * Turns a flow of volumes into measurements: each collect runs the source flow through a
 * MeasurementsCollector wrapping the given collector.
 */
package sos.telemetry.volume

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sos.telemetry.Measurement

class MeasurementsFlow(val flow: Flow<sos.control.volume.Volume>) : Flow<Measurement<VolumeData>> {
  override suspend fun collect(collector: FlowCollector<Measurement<VolumeData>>) =
    flow.collect(MeasurementsCollector(collector))
}
