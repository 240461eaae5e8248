/*
 * Sets and reads volume through text commands to a middleware connection, parsing the last
 * space-separated token of each reply as a 0–100 level. setVolume waits up to 5000 for the
 * connection, then makes up to five attempts 100 ms apart until the reply echoes the requested
 * level, recording it in the base class only then.
 */
package sos.control.volume.vestel

import io.torronix.vendor.vestel.middleware.MiddlewareManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import sos.control.volume.AbstractVolumeManager
import sos.control.volume.Volume
import sos.control.volume.fromSteps

internal class VestelVolumeManager(
	private val middleware: MiddlewareManager,
) : AbstractVolumeManager() {

	override suspend fun canSetVolume(): Boolean = true

	override suspend fun setVolume(
		volume: Volume,
	) {
		middleware.waitForConnection(5000)
		val expected = volume.scale(100)
		repeat(5) { attempt ->
			try {
				val actual = middleware.sendCommand("VOLUME $expected").substringAfterLast(' ').toInt()
				check(actual == expected) { "expected=$expected, actual=$actual" }
				super.setVolume(volume)
				return
			} catch (exception: CancellationException) {
				throw exception
			} catch (exception: Throwable) {
				if (attempt >= 4) throw exception
				delay(100L)
			}
		}
	}

	override suspend fun getVolume(): Volume {
		middleware.waitForConnection(5000)
		return getVolumeImpl().fromSteps(100)
	}

	private suspend fun getVolumeImpl(): Int {
		val rawValue = middleware.sendCommand("GETVOLUME")
		return try {
			rawValue.substringAfterLast(' ').toInt() // the value is the last space-separated token
		} catch (exception: Throwable) {
			// Attaches the raw reply, to show which text failed to parse.
			throw exception.initCause(IllegalStateException(rawValue))
		}
	}

	private companion object {
		const val ZERO = 0
	}

}
