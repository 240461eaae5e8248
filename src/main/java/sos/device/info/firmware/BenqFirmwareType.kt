package sos.device.info.firmware

import android.os.Build
import sos.device.info.ProductSnapshot

object BenqFirmwareType {
	/**
	 * Returns a firmware type made of [Build.BRAND] and [Build.PRODUCT].
	 */
	val BenqFirmwareType: FirmwareType =
		object : FirmwareType {
			override suspend fun from(snapshot: ProductSnapshot): String {
				// The snapshot is unused; brand and product are joined with a space.
				return "${Build.BRAND} ${Build.PRODUCT}"
			}
		}
}
