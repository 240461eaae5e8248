/*
 * Reports whether the device rebooter says the device can be rebooted.
 */
package sos.cc.injection

import sos.control.power.DeviceRebooter

internal class SystemRebootAvailable(private val rebooter: DeviceRebooter) {

    suspend operator fun invoke() = rebooter.canRebootDevice()
}
