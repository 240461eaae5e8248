/*
 * Two Firmware readers backed by Build fields: DISPLAY in general, and VERSION.INCREMENTAL for
 * SharpPnHm1Firmware.
 */
package sos.device.info.firmware

import android.os.Build

object AndroidFirmware {
	val AndroidFirmware = object : Firmware {
		override suspend fun get() = Build.DISPLAY
	}

	val SharpPnHm1Firmware = object : Firmware {
		override suspend fun get() = Build.VERSION.INCREMENTAL
	}
}
