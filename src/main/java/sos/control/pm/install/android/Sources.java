/*
 * Wraps a non-null File in a FileSource.
 */
package sos.control.pm.install.android;

import java.io.File;

public abstract class Sources {
    public static final Source fromFile(File file) {
        file.getClass();
        return new FileSource(file);
    }
}
