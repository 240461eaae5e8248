/*
 * Wraps another ScreenResolutionReader and passes every resolution it reports through
 * roundFramerate(3), for the flow, the current value and the supported list alike.
 */
package sos.control.screen.resolution

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RoundingScreenResolutionReader(
    private val reader: ScreenResolutionReader,
) : ScreenResolutionReader {
    override val resolutionFlow: Flow<Resolution> =
        reader.resolutionFlow.map { resolution ->
            resolution.roundFramerate(3)
        }

    /**
     * Each call reads the wrapped reader anew; no value is cached here.
     */
    override suspend fun getResolution(): Resolution = reader.getResolution().roundFramerate(3)

    // Rounding may make several modes equal, so duplicates are dropped.
    override suspend fun getSupportedResolutions(): List<Resolution> =
        reader.getSupportedResolutions().map { resolution ->
            resolution.roundFramerate(3)
        }.distinct()
}
