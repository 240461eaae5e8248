/*
 * Connection states in which the terminal flag is true only for DISCONNECTED and
 * CONNECTION_FAILED.
 */
package sos.platform.socket;

public enum ConnectionStatus {

	INITIALIZED(false),
	CONNECTING(false),
	CONNECTED(false),
	DISCONNECTED(true),
	CONNECTION_FAILED(true);

	public final boolean terminal;

	ConnectionStatus(boolean terminal) {
		this.terminal = terminal;
	}
}
