/*
 * Supplies NotifyCurrentTime actions through its factory interface, each built from the main
 * component's common dependency cast to OutgoingActionBuffer plus the caller's date-time and
 * time-zone string.
 */
package sos.cc.app.main

import java.time.ZonedDateTime
import sos.cc.action.device.time.NotifyCurrentTime
import sos.platform.action.OutgoingActionBuffer

internal class SwitchingProvider1(
    private val provider: DaggerMainProcessComponent.SS_SubcomponentImpl.SwitchingProvider
) : NotifyCurrentTime.Factory {
    override fun create(dateTime: ZonedDateTime, timeZone: String): NotifyCurrentTime =
        NotifyCurrentTime(
            provider.mainComponent.commonDependencyProvider.get() as OutgoingActionBuffer,
            dateTime,
            timeZone
        )
}
