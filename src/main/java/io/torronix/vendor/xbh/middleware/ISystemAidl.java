package io.torronix.vendor.xbh.middleware;

import android.os.IInterface;

/**
 * Methods taking Enum are matched on the remote object by name only, since their remote parameter
 * is the vendor's own enum class.
 */
interface ISystemAidl extends IInterface {
	// get the information about the system
	ISystemInformation getSystemInformation();

	// run the command with root
	String executeCommandWithRoot(String command);

	// get if IR is lock
	boolean getIRLockState();

	// set the IR lock state
	boolean setIRLockState(boolean isLocked);

	// get the power on state when Ac power on
	Enum getOnPowerLossState();

	// set the power on state when Ac power on
	boolean setOnPowerLossState(Enum state);

    // updates the system
	boolean updateSystem(Enum item, String path);
}
