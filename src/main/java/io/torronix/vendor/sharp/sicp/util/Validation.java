/*
 * Static argument check that rejects any value outside zero to last, both ends inclusive.
 */
package io.torronix.vendor.sharp.sicp.util;

public abstract class Validation {

	public static final void checkRange(int value, int last, String name) {
		// For example, checkRange(5, 4, "volume") throws with the message volume 5 out of range
		// 0..4, while 0 and 4 both pass.
		if (value < 0 || value > last) {
			throw new IllegalArgumentException((name + " " + value + " out of range 0.." + last).toString());
		}
	}
}
