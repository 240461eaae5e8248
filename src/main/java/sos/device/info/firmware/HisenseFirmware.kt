/*
 * Reports the software version from a lazily built HotelSystemManager.
 */
package sos.device.info.firmware

import android.content.Context
import io.torronix.com.hisense.hotel.HotelSystemManager

class HisenseFirmware(context: Context) : Firmware {
	private val hotelSystemManager by lazy { HotelSystemManager(context) }

	override suspend fun get(): String {
		// Suspends until the API is ready before querying.
		hotelSystemManager.api.awaitReady()
		return hotelSystemManager.api.getSoftwareVersion()
	}
}
