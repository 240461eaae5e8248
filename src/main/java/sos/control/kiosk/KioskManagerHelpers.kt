/*
 * Maps the boolean kiosk flag onto a stored KioskMode.
 */
package sos.control.kiosk

object KioskManagerHelpers {
	suspend fun isKioskModeEnabled(manager: DataStoreKioskManager): Boolean {
		return manager.currentKioskMode().locked
	}

	suspend fun setKioskModeEnabled(manager: DataStoreKioskManager, enabled: Boolean) {
		// Writes only when the flag changes, so a stored HOTEL stays HOTEL when enabled is true.
		if (enabled != isKioskModeEnabled(manager)) {
			val mode = if (enabled) KioskMode.KIOSK else KioskMode.UNLOCKED
			manager.setKioskMode(mode)
		}
	}
}
