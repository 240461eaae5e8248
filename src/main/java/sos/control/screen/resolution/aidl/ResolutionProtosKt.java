/*
 * Converts a Resolution into a ResolutionProto, copying width, height and framerate, with
 * ByteString.EMPTY as the last field.
 */
package sos.control.screen.resolution.aidl;

import okio.ByteString;

import sos.control.screen.resolution.Resolution;

public abstract class ResolutionProtosKt {

	public static ResolutionProto toProto(Resolution resolution) {
		return new ResolutionProto(resolution.width, resolution.height, resolution.framerate, ByteString.EMPTY);
	}

}
