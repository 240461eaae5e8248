/*
 * Reads a file and deletes it when the stream is closed, logging rather than throwing if the
 * deletion fails.
 */
package io.torronix.vendor.philips.rc.internal;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

final class DeletingFileInputStream extends FileInputStream {
    public final File file;

    public boolean deleted;

    public DeletingFileInputStream(File file) throws FileNotFoundException {
        super(file);
        this.file = file;
    }

    @Override
    public void close() throws IOException {
        super.close();
        // The flag limits deletion to the first close; because it is set before the attempt, a
        // failed delete is not retried.
        if (!deleted) {
            deleted = true;
            if (!file.delete()) {
                Log.d("PhilipsRemoteControl", "Failed to delete temp file: " + file);
            }
        }
    }
}
