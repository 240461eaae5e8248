package sos.control.power.display.xbh

import dev.zacsweers.metro.Inject
import io.torronix.cc.vendor.xbh.middleware.MiddlewareManager
import sos.control.power.display.android.AndroidTvDisplayPower

/**
 * Screen and power state come straight from the vendor middleware; screen on and off both go
 * through setScreenOn.
 */
internal class XbhDisplayPowerDelegate @Inject constructor(
	private val middlewareManager: MiddlewareManager,
) : AndroidTvDisplayPower.Delegate {

	override suspend fun getScreenStatus() =
		middlewareManager.getScreenStatus()
	override suspend fun getPowerStatus() =
		middlewareManager.getPowerStatus()

	/**
	 * Always reports screen control as disabled.
	 */
	override suspend fun isScreenControlEnabled() = false

	override suspend fun screenOn() {
		middlewareManager.setScreenOn(true)
	}
	override suspend fun screenOff(isStandbyRequested: Boolean) {
		middlewareManager.setScreenOn(false)
	}

}
