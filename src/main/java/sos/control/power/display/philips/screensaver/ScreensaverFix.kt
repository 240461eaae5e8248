package sos.control.power.display.philips.screensaver

import android.content.Context
import android.os.IBinder
import android.os.PowerManager
import sos.extra.settings.Settings
import sos.extra.settings.getInt

/**
 * Philips displays are powered off over SICP; a screensaver (Android dream) still showing then
 * keeps the system dreaming. The display power delegate exits it first.
 */
class ScreensaverFix(
	private val context: Context,
	private val secureSettings: Settings,
) {

	/**
	 * True while the screensaver is enabled and the system's dream manager reports a dream on
	 * screen. An unreadable dream state counts as no dream.
	 */
	suspend fun isActive(): Boolean {
		if (secureSettings.getInt("screensaver_enabled", 0) != 1) return false
		return runCatching {
			val binder = Class.forName("android.os.ServiceManager").getMethod("getService", String::class.java)
				.invoke(null, Context.DREAM_SERVICE) as IBinder? ?: return false
			val dreams = Class.forName("android.service.dreams.IDreamManager\$Stub")
				.getMethod("asInterface", IBinder::class.java).invoke(null, binder)!!
			dreams.javaClass.getMethod("isDreaming").invoke(dreams) as Boolean
		}.getOrDefault(false)
	}

	/** Wakes the display as a key press would, which ends the dream. */
	@Suppress("DEPRECATION")
	fun exitScreensaver() {
		val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
		val wakeLock = powerManager.newWakeLock(
			PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
			"sos:ScreensaverFix",
		)
		wakeLock.acquire(1_000L)
		wakeLock.release()
	}
}
