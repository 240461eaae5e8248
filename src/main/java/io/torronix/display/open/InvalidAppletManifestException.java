/*
 * Unchecked IllegalStateException subtype with an optional message, for an invalid applet
 * manifest.
 */
package io.torronix.display.open;

public final class InvalidAppletManifestException extends IllegalStateException {
    public InvalidAppletManifestException() {
    }

    public InvalidAppletManifestException(String message) {
        super(message);
    }
}
