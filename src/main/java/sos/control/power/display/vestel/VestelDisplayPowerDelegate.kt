/*
 * Controls screen power by sending text commands to the Vestel middleware, waiting for its
 * connection with a 5000 timeout before switching on or off.
 */
package sos.control.power.display.vestel

import io.torronix.vendor.vestel.middleware.MiddlewareManager
import kotlinx.coroutines.delay
import sos.control.power.display.android.AndroidTvDisplayPower
import java.util.concurrent.CancellationException

internal class VestelDisplayPowerDelegate(
	private val vestel: MiddlewareManager,
) : AndroidTvDisplayPower.Delegate {
	override suspend fun awaitReady(): Boolean = true

	override suspend fun screenOn() {
		vestel.waitForConnection(5000)
		val response = vestel.sendCommand("TON 0")
		// Any reply other than this exact confirmation text raises IllegalStateException.
		check("TV will be turned on!" == response) { "Unexpected response: $response" }
		delay(1000)
	}

	override suspend fun isScreenOn(): Boolean {
		val command = "GETSTANDBY"
		val state = vestel.sendCommand(command)
		return !state.contains("On", ignoreCase = true)
	}

	override suspend fun screenOff(on: Boolean) {
		vestel.waitForConnection(5000)
		// The turn-off command is sent several times, pausing briefly after a failure.
		repeat(5) {
			try {
				vestel.sendCommand("TOF")
			} catch (e: CancellationException) {
				throw e
			} catch (e: Throwable) {
				// Failures on attempts 0 to 3 pause and retry, the fifth attempt's error is
				// rethrown, and cancellation is rethrown at once.
				if (it < 4) {
					delay(100)
				} else {
					throw e
				}
			}
		}
	}
}
