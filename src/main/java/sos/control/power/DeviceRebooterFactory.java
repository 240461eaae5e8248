/*
 * Combines a list of rebooters into one switching DeviceRebooter.
 */
package sos.control.power;

import java.util.ArrayList;

public abstract class DeviceRebooterFactory {

	public static final DeviceRebooter create(ArrayList rebooters) {
		return new SwitchingDeviceRebooterImpl(rebooters);
	}

}
