/*
 * Position matters: upgradeSystem sends ANDROID_OTA's ordinal, 4, as the index.
 */
package io.torronix.vendor.xbh.middleware;

enum EnumSystemUpgradeItem
{
	MCU,
	TOUCH,
	SCALER,
	OVERLAYCHIP,
	ANDROID_OTA,
	ANDROID_FULL,
	USB_UPDATE;
	private EnumSystemUpgradeItem()
	{
	}
}
