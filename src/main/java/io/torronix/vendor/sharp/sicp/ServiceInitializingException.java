/*
 * Illegal-state exception that carries an optional cause and never a message of its own.
 */
package io.torronix.vendor.sharp.sicp;

public final class ServiceInitializingException extends IllegalStateException {

	public ServiceInitializingException() {
        // The cast selects the Throwable constructor, so the cause is null and no message string
        // is set.
        super((Throwable) null);
    }

	public ServiceInitializingException(Throwable cause) {
		super(cause);
	}
}
