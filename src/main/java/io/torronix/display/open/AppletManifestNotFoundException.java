/*
 * Checked FileNotFoundException subtype, with an optional message, for an applet manifest that
 * cannot be found.
 */
package io.torronix.display.open;

import java.io.FileNotFoundException;

public final class AppletManifestNotFoundException extends FileNotFoundException {
    public AppletManifestNotFoundException() {
    }

    public AppletManifestNotFoundException(String message) {
        super(message);
    }
}
