// Stand-in for the display menu app's picture functions (package com.tpv.app.tpvmenu, not served), reached through its package context.
package com.tpv.app.tpvmenu.function;

/**
 * Stand-in for the menu app's picture functions as the program calls them by reflection (static,
 * values as strings): the brightness (steps out of 100 in decimal) and the smart power setting
 * ("off", "medium", "high"), each kept as it is set and given back.
 */
public final class MenuPictureFun {
	/** The brightness, as the display holds it. */
	public static volatile String brightness = "50";
	/** The smart power setting, as the display holds it. */
	public static volatile String smartPower = "medium";

	private MenuPictureFun() {
	}

	public static void pic_setBrightnessValue(String value) {
		brightness = value;
	}

	public static String pic_getBrightnessValue() {
		return brightness;
	}

	public static void pic_setSmartpowerValue(String value) {
		smartPower = value;
	}

	public static String pic_getSmartpowerValue() {
		return smartPower;
	}
}
