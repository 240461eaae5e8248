package sos.device.info.firmware

import sos.extra.sysprops.SystemProperties

/**
 * Detects firmware as version and region joined by an underscore.
 */
class BenqSl2kFirmware(
	private val sysprops: SystemProperties
) : Firmware {

	override suspend fun get(): String {
		val firmware = sysprops["ro.product.version"]
		val region = sysprops["ro.product.region"]
		// Version "1.2" and region "EU" give "1.2_EU".
		return "${firmware}_$region"
	}
}
