/*
 * Forwards a source check to InputDevice.supportsSource, available from API 21.
 */
package sos.control.input;

import android.view.InputDevice;

abstract class InputDeviceApi21 {

	public static boolean supportsSource(InputDevice inputDevice, int source) {
		return inputDevice.supportsSource(source);
	}
}
