package sos.control.power.display.android

import android.content.Context
import android.os.PowerManager

/**
 * Keeps the screen on with a wake lock that wakes the device when taken; releasing it lets the
 * screen go off on its own or by [sos.control.sleep.Sleep].
 */
class WakeLockDisplayPower(
	context: Context,
	private val powerManager: PowerManager,
) {

	@Suppress("DEPRECATION")
	private val wakeLock: PowerManager.WakeLock =
		powerManager.newWakeLock(
			PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
			"${context.packageName}:AndroidDisplayPower",
		).apply { setReferenceCounted(false) }

	@Suppress("DEPRECATION")
	fun canControl(): Boolean =
		powerManager.isWakeLockLevelSupported(PowerManager.SCREEN_BRIGHT_WAKE_LOCK)

	fun screenOn() {
		wakeLock.acquire()
	}

	/** [showSysUi] is for implementations that draw over the screen; a wake lock has nothing to show. */
	fun screenOff(@Suppress("UNUSED_PARAMETER") showSysUi: Boolean) {
		if (wakeLock.isHeld) wakeLock.release()
	}
}
