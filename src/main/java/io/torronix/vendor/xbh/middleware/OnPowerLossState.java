/*
 * Public power-on policy after AC loss, mapped onto EnumSystemPowerLossItem.
 */
package io.torronix.vendor.xbh.middleware;

public enum OnPowerLossState {
	LAST_STATE,
	ALWAYS_OFF,
	ALWAYS_ON
}
