/*
 * Local mirror whose ordinals index the loaded middleware power-loss enum.
 */
package io.torronix.vendor.xbh.middleware;

enum EnumSystemPowerLossItem {
	LAST_STATE,
	OFF,
	ON;

	private EnumSystemPowerLossItem()
	{ /* empty */ }
}
