/*
 * Stateless singleton setting command with wire text POWR0001, the parameterised form of the POWR
 * code that GetPower sends with question marks.
 */
package io.torronix.vendor.sharp.sicp.command;

import io.torronix.vendor.sharp.sicp.Command;

public final class PowerOn extends Command {

	public static final PowerOn instance = new PowerOn();

	private PowerOn() {}

	@Override
	public final String toString() {
		return "POWR0001";
	}
}
