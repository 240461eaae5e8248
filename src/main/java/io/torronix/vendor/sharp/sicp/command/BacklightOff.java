/*
 * Stateless singleton command whose wire text BOMD0000 is the zero-parameter form of the BOMD
 * command; it implements no Get, so no report factory is attached.
 */
package io.torronix.vendor.sharp.sicp.command;

import io.torronix.vendor.sharp.sicp.Command;

public final class BacklightOff extends Command {

	public static final BacklightOff instance = new BacklightOff();

	private BacklightOff() {}

	@Override
	public final String toString() {
		return "BOMD0000";
	}
}
