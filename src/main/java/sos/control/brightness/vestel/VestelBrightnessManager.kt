/*
 * Controls a Vestel TV's backlight through text commands sent over the injected MiddlewareManager.
 * Both operations first wait for the middleware connection, then send a command and parse the
 * trimmed reply as an integer. A set is retried until the reply echoes the requested level. A read
 * wraps an unparseable reply in an IllegalStateException that carries the raw text.
 */
package sos.control.brightness.vestel

import dev.zacsweers.metro.Inject

import io.torronix.vendor.vestel.middleware.MiddlewareManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay

import sos.control.brightness.AbstractRelativeBrightnessManager
import sos.control.brightness.Brightness
import sos.control.brightness.fromIntRatio

@Inject
internal class VestelBrightnessManager(
    private val middleware: MiddlewareManager,
) : AbstractRelativeBrightnessManager() {
    override suspend fun isSupported() = true

    override suspend fun getBrightness(): Brightness {
        middleware.waitForConnection(5000)
        return fromIntRatio(getBrightnessImpl(), 100)
    }

    override suspend fun onSetBrightness(brightness: Brightness.Relative): Boolean {
        middleware.waitForConnection(5000)
        val brightnessPercent = brightness.scale(100)
        // Attempts run with indexes 0 to 4: a failure at 0–3 waits 100 ms and retries, and a
        // failure at index 4 rethrows, so there are five tries at most. For a level of 40, a reply
        // of " 40\n" passes once trimmed.
        repeat(5) {
            try {
                val response = middleware.sendCommand("SETBACKLIGHTLEVEL ${brightnessPercent}")
                val responseInt = response.trim().toInt()
                check(brightnessPercent == responseInt) {
                    "expected=${brightnessPercent}, actual=${responseInt}"
                }
                return true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                if (it < 4) {
                    delay(100)
                } else {
                    throw e
                }
            }
        }
        return true
    }

    private suspend fun getBrightnessImpl(): Int {
        val response = middleware.sendCommand("GETBACKLIGHTLEVEL")
        return try {
            response.trim().toInt()
        } catch (e: Throwable) {
            // Uses the raw reply as the message, so the caller can see exactly what the middleware
            // sent.
            throw IllegalStateException(response, e)
        }
    }

    private companion object {
        const val INITIAL_VALUE = 0
    }
}
