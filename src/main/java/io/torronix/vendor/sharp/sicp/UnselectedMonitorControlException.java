/*
 * Illegal-state exception whose id constructor carries fixed steps for switching the monitor's
 * control selection to the application from the remote control menu.
 */
package io.torronix.vendor.sharp.sicp;

public final class UnselectedMonitorControlException extends IllegalStateException{

	public UnselectedMonitorControlException() {
        super();
    }

	/**
	 * The id argument is not read, so every id yields the same instruction message.
	 */
	public UnselectedMonitorControlException(int id) {
		super("Enable monitor control from application.\n1.\tPress MENU on the remote control,\n2.\tgo to SETUP, COMMUNICATION SETTING, MONITOR CONTROL SELECT,\n3.\tand select APPLICATION.");
	}
}
