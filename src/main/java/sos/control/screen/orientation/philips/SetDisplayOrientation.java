/*
 * Builds a Philips SICP command that sets the display orientation, carrying the code in a fixed
 * eight-byte payload.
 */
package sos.control.screen.orientation.philips;

import io.torronix.vendor.philips.sicp.Command;

import java.util.Arrays;

import okio.ByteString;

import unnamed.ResourceUtils;

public final class SetDisplayOrientation extends Command {

	public final int orientationCode;

	public SetDisplayOrientation(int orientationCode) {
		this.orientationCode = orientationCode;
	}

	@Override
	public ByteString payload() {
		byte orientation = (byte) orientationCode;
		// Bytes 2 and 4 are 1 only for code 1 and 0 otherwise. The cast keeps only the low byte of
		// the code.
		byte canBeSet = (byte) (orientationCode == 1 ? 1 : 0);
		// Fixed 8-byte command payload.
		return new ByteString(Arrays.copyOf(new byte[] { 0x17, (byte) 0, canBeSet, orientation, (byte)canBeSet, (byte) 0, (byte) 0, (byte) 0 }, 8));
	}

	@Override
	public String toString() {
		// Shows the code as two uppercase hex digits, for example 10 as 0A.
		return ResourceUtils.joinStrings("SetDisplayOrientation(0x", String.format("%02X", Arrays.copyOf(new Object[] { this.orientationCode }, 1)), ")");
	}

}
