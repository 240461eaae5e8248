/*
 * Turns screen resolution and orientation-lock updates into telemetry measurements and merges them
 * into one flow. Each resolution becomes a RESOLUTION measurement with width, height and
 * framerate. Each orientation state is reduced to a smaller Orientation set and reported as
 * ORIENTATION.
 */
package sos.telemetry.screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import sos.control.screen.orientation.Orientation.Locked
import sos.control.screen.orientation.Orientation.Unlocked
import sos.control.screen.orientation.OrientationLock
import sos.control.screen.resolution.ScreenResolutionReader
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter

class ScreenTelemeter(val resolutions: ScreenResolutionReader, val orientations: OrientationLock): Telemeter{
    /**
     * merge collects both mapped flows concurrently, so measurements from the two sources
     * interleave in arrival order with no fixed ordering between metrics.
     */
    override fun measurements(scope: CoroutineScope): Flow<Measurement<*>> = listOf(
            resolutions.resolutionFlow.map { r ->
                Measurement(metric, ResolutionData(r.width, r.height, r.framerate), ResolutionData.serializer())
            },
            orientations.getOrientationFlow().map { or ->
                val orientation = when(or) {
                    // The plain and Primary variants map to the same value, so telemetry cannot
                    // tell them apart; only Secondary becomes a flipped value.
                    Locked.Landscape, Locked.LandscapePrimary -> Orientation.LANDSCAPE
                    Locked.LandscapeSecondary -> Orientation.LANDSCAPE_FLIPPED
                    Locked.Portrait, Locked.PortraitPrimary -> Orientation.PORTRAIT
                    Locked.PortraitSecondary -> Orientation.PORTRAIT_FLIPPED
                    // The when has no else branch, so it compiles only while these cases cover
                    // every orientation value.
                    Unlocked -> Orientation.AUTO
                }
                Measurement(secondaryMetric, OrientationData(orientation), OrientationData.serializer())
            }
        ).merge()
    /**
     * Metric descriptors are shared by all instances, and each measurement carries one to mark its
     * stream.
     */
    companion object Metrics{
        val metric = Metric("RESOLUTION", "resolution", ScreenTelemeter::class)
        val secondaryMetric = Metric("ORIENTATION", "orientation", ScreenTelemeter::class)
    }
}
