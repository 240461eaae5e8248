/*
 * Drives a ProDvx LED strip through LedControlUtil on the IO dispatcher. Transparent or black
 * colours take the switch-off branch, and all other colours are passed straight to the utility.
 */
package sos.control.led.prodvx

import android.content.Context
import android.graphics.Color
import android_serialport_api.LedControlUtil
import android_serialport_api.a
import dev.zacsweers.metro.Inject
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.led.LedArray
import timber.log.Timber

@Inject
class ProDvxLedArray(context: Context) : LedArray {
	private val ledControlUtil = LedControlUtil(context)
	private val ioScheduler = Dispatchers.IO


	override suspend fun setColor(color: Int): Unit =
		withContext(ioScheduler) {
			// Locking the instance stops concurrent setColor calls on IO threads from overlapping,
			// but the thread started below runs outside this lock.
			synchronized(this@ProDvxLedArray) {
				// "%05x" pads only to five digits, so 0x12 logs as 00012 and 0xFF00FF00 logs all
				// eight digits.
				Timber.v("Set LED: 0x" + String.format("%05x", color))

				// Transparent or black color switches the strip off.
				if (Color.alpha(color) == 0 || (color and 0x00ffffff) == 0) {
					try {
						ledControlUtil.e = LedControlUtil.d()
					} catch (e: IOException) {
						e.printStackTrace()
					}
					Thread(a(ledControlUtil, 1)).start()
				} else
					ledControlUtil.e(color)
			}
		}


	override fun canSetColor() = true
}
