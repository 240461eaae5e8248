/*
 * Models starting with "T" use brandModel, and all others use PhilipsTvFirmwareType.
 */
package sos.device.info.firmware

import android.os.Build

object PhilipsFirmwareType {
	fun byModel(): FirmwareType =
		if (Build.MODEL.startsWith("T")) {
			FirmwareType.brandModel
		} else {
			PhilipsTvFirmwareType
		}
}
