/*
 * Lists the operations the remote control service can perform, one constant for each.
 */
package io.torronix.vendor.philips.rc

/** What the display's remote control service offers; each is found by the broadcast it handles. */
enum class Feature {
	REBOOT,
	INSTALL_PACKAGE,
	SCREENSHOT,
	UPDATE_SYSTEM,
	CHANGE_ADMIN_PASSWORD,
	LAUNCH_ADMIN,
	ETHERNET,
	SET_DISPLAY_ORIENTATION,
	SET_TIMEZONE,
	SET_DATE_TIME,
}
