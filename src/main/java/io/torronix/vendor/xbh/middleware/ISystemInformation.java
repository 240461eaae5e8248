package io.torronix.vendor.xbh.middleware;

import android.os.Parcelable;

/**
 * serialNumber may resolve to a public method or to a public field of that name on the remote
 * parcelable.
 */
interface ISystemInformation extends Parcelable {
	// retrieves the serial number of the system
	public String serialNumber();
}
