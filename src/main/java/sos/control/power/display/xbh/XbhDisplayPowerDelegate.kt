package sos.control.power.display.xbh

import dev.zacsweers.metro.Inject
import io.torronix.vendor.xbh.middleware.MiddlewareManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.power.display.android.AndroidTvDisplayPower

/**
 * Screen state is the vendor middleware's backlight state; screen on and off both go through
 * enableBacklight. Power state keeps the delegate's default.
 */
internal class XbhDisplayPowerDelegate @Inject constructor(
	private val middlewareManager: MiddlewareManager,
) : AndroidTvDisplayPower.Delegate {

	/** Binds the middleware and waits for it (2 s), as the other XBH parts do before their calls. */
	override suspend fun awaitReady() = withContext(Dispatchers.IO) { middlewareManager.isAvailable() }

	override suspend fun getScreenStatus() =
		middlewareManager.isBacklightEnabled()

	/**
	 * Always reports screen control as disabled.
	 */
	override suspend fun isScreenControlEnabled() = false

	override suspend fun screenOn() {
		middlewareManager.enableBacklight(true)
	}
	override suspend fun screenOff(isStandbyRequested: Boolean) {
		middlewareManager.enableBacklight(false)
	}

}
