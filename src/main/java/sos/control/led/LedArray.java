package sos.control.led;

import kotlin.coroutines.Continuation;

/**
 * Sets the color of a set of RGB LEDs, where supported.
 */
public interface LedArray {

	Boolean canSetColor();

	/**
	 * A Kotlin suspend function. argb packs alpha, red, green and blue, one byte each.
	 */
	Object setColor(int argb, Continuation continuation);
}
