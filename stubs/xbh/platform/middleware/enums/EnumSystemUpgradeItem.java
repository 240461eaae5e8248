// Stand-in for the XBH middleware's system-upgrade enum (the board's package code, loaded by name).
package xbh.platform.middleware.enums;

/** The part a system update is for, in the board's constant order. */
public enum EnumSystemUpgradeItem {
	MCU,
	TOUCH,
	SCALER,
	OVERLAYCHIP,
	ANDROID_OTA,
	ANDROID_FULL,
	USB_UPDATE
}
