package sos.control.pm.install.android;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * An installable input of known length that can be opened as a fresh stream.
 */
public interface Source {
        long getLength();

        String getName();

        FileInputStream openStream() throws FileNotFoundException;

        /** {@link #getLength()} under the name the pm-shell installer uses. */
        default long size() {
                return getLength();
        }

        /** {@link #openStream()} under the name the pm-shell installer uses. */
        default FileInputStream open() throws FileNotFoundException {
                return openStream();
        }
}
