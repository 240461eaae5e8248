/*
 * Lists three smart-power levels, each holding a lowercase word that toString returns, so HIGH
 * prints "high".
 */
package io.torronix.vendor.philips.sugarcane.menu;

public enum SmartPower {
	OFF("off"),
	MEDIUM("medium"),
	HIGH("high");

	public static final Companion Companion = new Companion();

	public final String value;

	SmartPower(String value) {
		this.value = value;
	}

	@Override
	public final String toString() {
		return this.value;
	}

	public static final class Companion {
		private Companion() {}
	}
}
