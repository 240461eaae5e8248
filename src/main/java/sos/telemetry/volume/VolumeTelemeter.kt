/*
 * Turns the VolumeManager volume stream into telemetry measurements: at most one value per second,
 * consecutive duplicates dropped, each value scaled to 100 and serialized as VolumeData.
 */
package sos.telemetry.volume

import dev.zacsweers.metro.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.sample
import kotlinx.serialization.serializer
import sos.control.volume.VolumeManager
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter

@Inject
class VolumeTelemeter(private val volumeManager: VolumeManager) : Telemeter {

    companion object {
        val metric = Metric("VOLUME", "volume", VolumeTelemeter::class)
    }

    /**
     * sample emits only the latest value in each one-second window, so bursts of changes collapse
     * to one. distinctUntilChanged compares the raw values before scaling, so two different raw
     * values that scale to the same level still produce two measurements.
     */
    override fun measurements(scope: CoroutineScope): Flow<Measurement<VolumeData>> =
        volumeManager.getVolumes()
            .sample(1.seconds)
            .distinctUntilChanged()
            .map { value ->
                val level = value.scale(100)
                val volumeData = VolumeData(level)
                Measurement(
                    metric = metric,
                    value = volumeData,
                    serializer = serializer<VolumeData>(),
                )
            }
}
