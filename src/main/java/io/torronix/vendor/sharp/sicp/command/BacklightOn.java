/*
 * Stateless singleton command whose wire text BOMD0001 is the one-parameter form of the BOMD
 * command; it has no report factory.
 */
package io.torronix.vendor.sharp.sicp.command;

import io.torronix.vendor.sharp.sicp.Command;

public final class BacklightOn extends Command {

	public static final BacklightOn instance = new BacklightOn();

	private BacklightOn() {}

	@Override
	public final String toString() {
		return "BOMD0001";
	}
}
