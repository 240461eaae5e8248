/*
 * Base type for the text commands; each concrete command supplies its wire text by overriding
 * toString.
 */
package io.torronix.vendor.sharp.sicp;

public abstract class Command {

	@Override
	public abstract String toString();
}
