/*
 * Unchecked exception for an unavailable network, carrying no message or cause.
 */
package sos.net;

public final class NetworkNotAvailableException extends RuntimeException {

	public NetworkNotAvailableException() {
		super();
	}
}
