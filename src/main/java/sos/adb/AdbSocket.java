/*
 * Declares an ADB socket type whose instances a factory creates for a URI and a listener.
 */
package sos.adb;

import java.net.URI;

public interface AdbSocket {

    interface Factory {
        AdbSocket create(URI uri, AdbSocketListener listener);
    }
}
