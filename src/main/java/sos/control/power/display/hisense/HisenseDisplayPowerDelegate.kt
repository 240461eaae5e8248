/*
 * Controls screen power through the Hisense hotel system manager, which is created lazily on first
 * use; each operation awaits the manager's API readiness before it acts.
 */
package sos.control.power.display.hisense

import android.content.Context
import io.torronix.com.hisense.hotel.HotelSystemManager
import sos.control.power.display.android.AndroidTvDisplayPower

class HisenseDisplayPowerDelegate(context: Context): AndroidTvDisplayPower.Delegate {

	private val hotelSystemManager by lazy {
		HotelSystemManager(context)
	}

	override suspend fun awaitReady(): Boolean = true

	override suspend fun screenOn() {
		hotelSystemManager.api.awaitReady()
		hotelSystemManager.setScreenOn(true)
	}

	override suspend fun isScreenOn(): Boolean {
		hotelSystemManager.api.awaitReady()
		return hotelSystemManager.api.isScreenOn()
	}

	/**
	 * The on flag is ignored here, so the screen is always switched off.
	 */
	override suspend fun screenOff(on: Boolean) {
		hotelSystemManager.api.awaitReady()
		hotelSystemManager.setScreenOn(false)
	}
}
