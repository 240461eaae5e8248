package sos.device.info.firmware

import sos.extra.sysprops.SystemProperties

/**
 * Detects firmware from the `ro.product.version` system property.
 */
class BenqFirmware(
	private val sysprops: SystemProperties
) : Firmware {

	override suspend fun get(): String {
		// The raw value is returned; no sanitizing or normalizing happens here.
		return sysprops["ro.product.version"]
	}
}
