/*
 * Reads and sets the display backlight through the vendor middleware, which uses a 0..100 integer
 * level. Each call runs on the IO dispatcher and waits for the middleware connection, passing 2000
 * as the limit, before reading or writing.
 */
package sos.control.brightness.xbh

import dev.zacsweers.metro.Inject
import io.torronix.vendor.xbh.middleware.MiddlewareManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.brightness.AbstractRelativeBrightnessManager
import sos.control.brightness.Brightness
import sos.control.brightness.fromIntRatio

@Inject
class XbhBrightnessManager(
	private val middlewareManager: MiddlewareManager,
) : AbstractRelativeBrightnessManager() {

	private val dispatcher = Dispatchers.IO

	override suspend fun isSupported(): Boolean {
		// Given only on XBH boards, whose middleware always sets the backlight (0..100).
		return true
	}

	override suspend fun getBrightness(): Brightness.Relative = withContext(dispatcher) {
		middlewareManager.waitForConnection(2000)
		// The integer level becomes a ratio of 100, so a level of 40 reads back as 40/100.
		middlewareManager.getBacklightLevel().fromIntRatio(rangeTo = 100)
	}

	override suspend fun onSetBrightness(brightness: Brightness.Relative): Boolean {
		withContext(dispatcher) {
			// The relative value is scaled onto 0..100, so half brightness is sent as 50.
			val absoluteBrightness = brightness.scale(100)
			middlewareManager.waitForConnection(2000)
			middlewareManager.setBacklightLevel(absoluteBrightness)
		}
		return true
	}

	private companion object

}
