/*
 * Adapts a File to the Source interface, reading the length, the name and a fresh input stream
 * straight from the file on each call.
 */
package sos.control.pm.install.android;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class FileSource implements Source {
    public final File file;

    public FileSource(File file) {
        file.getClass();

        this.file = file;
    }

    @Override
    public final long getLength() {
        // A missing file reports length 0 here; only openStream fails for it.
        return file.length();
    }

    @Override
    public final FileInputStream openStream() throws FileNotFoundException {
        return new FileInputStream(this.file);
    }

    @Override
    public final String getName() {
        return file.getName();
    }

    @Override
    public final String toString() {
        String file = this.file.toString();
        file.getClass();
        return file;
    }
}
