/*
 * Builds NotifySupportedResolutions actions from a set of resolutions, typed as Set<*> so any
 * element type is accepted, plus the common dependency cast to OutgoingActionBuffer.
 */
package sos.cc.app.main

import sos.cc.action.device.resolution.NotifySupportedResolutions
import sos.platform.action.OutgoingActionBuffer

internal class SwitchingProvider5(
    private val provider: DaggerMainProcessComponent.SS_SubcomponentImpl.SwitchingProvider
) : NotifySupportedResolutions.Factory {
    override fun create(resolutions: Set<*>): NotifySupportedResolutions =
        NotifySupportedResolutions(
            provider.mainComponent.commonDependencyProvider.get() as OutgoingActionBuffer,
            resolutions
        )
}
