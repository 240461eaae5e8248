/*
 * Ensures a path is a directory. It does nothing if the directory already exists and rejects an
 * existing regular file with IllegalStateException.
 */
package sos.extra.file.download.temp;

import java.io.File;

import unnamed.ResourceUtils;
import unnamed.SessionComponentAdapter;

public abstract class FileUtilsKt {

    public static final void forceMkdirs(File $this$forceMkdirs) {
        if (!$this$forceMkdirs.isDirectory()) {
            if ($this$forceMkdirs.isFile())
                throw new IllegalStateException(("File.forceMkdirs does not accept a regular file: " + $this$forceMkdirs.getPath()).toString());
            // When mkdirs returns false, the path is passed with a message to
            // SessionComponentAdapter.throwIOException.
            if (!$this$forceMkdirs.mkdirs())
                SessionComponentAdapter.throwIOException(ResourceUtils.concatStrings("Could not create directory '", $this$forceMkdirs.getPath(), "'"));
        }
    }
}
