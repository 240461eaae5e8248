package sos.control.screen.resolution

import kotlinx.coroutines.flow.Flow

/**
 * Reads the display's resolution and the resolutions it supports.
 */
interface ScreenResolutionReader {

    /** The current resolution, emitted again on each change. */
    val resolutionFlow: Flow<Resolution>

    suspend fun getResolution(): Resolution

    suspend fun getSupportedResolutions(): Collection<Resolution>
}
