// Stand-in for the XBH middleware's power-loss enum (the board's package code, loaded by name).
package xbh.platform.middleware.enums;

/** What the board does when AC power comes back, in the board's constant order. */
public enum EnumSystemPowerLossItem {
	LAST_STATE,
	OFF,
	ON
}
