package sos.control.kiosk

import kotlinx.serialization.Serializable

@Serializable
enum class KioskMode(
	/**
	 * Whether the app is locked or not.
	 */
	val locked: Boolean,
) {
	UNLOCKED(false),
	KIOSK(true),
	/**
	 * HOTEL is locked too, so a boolean alone cannot tell it from KIOSK.
	 */
	HOTEL(true);
}
