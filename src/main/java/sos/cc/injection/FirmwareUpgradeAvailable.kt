/*
 * Reports whether the firmware update helper says firmware can be updated.
 */
package sos.cc.injection

import sos.control.firmware.update.helper.FirmwareUpdateHelper

internal class FirmwareUpgradeAvailable(private val helper: FirmwareUpdateHelper) {

    suspend operator fun invoke() = helper.canUpdateFirmware()
}
