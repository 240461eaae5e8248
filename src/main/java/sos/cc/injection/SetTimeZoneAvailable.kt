/*
 * Reports whether the time manager says the time zone can be set.
 */
package sos.cc.injection

import sos.control.time.TimeManager

internal class SetTimeZoneAvailable(private val manager: TimeManager) {

    suspend operator fun invoke() = manager.canSetZone()
}
