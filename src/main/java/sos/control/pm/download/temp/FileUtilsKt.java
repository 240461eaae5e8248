/*
 * Makes sure a path is a directory. An existing directory is left alone, a regular file raises
 * IllegalStateException, and a failed mkdirs raises IOException.
 */
package sos.control.pm.download.temp;


import java.io.File;
import java.io.IOException;

public abstract class FileUtilsKt {
  public static final void forceMkdirs(File $this$forceMkdirs) throws IOException {
    // Checking for an existing directory first keeps repeat calls harmless, since mkdirs returns
    // false when the directory is already there.
    if (!$this$forceMkdirs.isDirectory()) {
      if ($this$forceMkdirs.isFile()) {
        throw new IllegalStateException(("File.forceMkdirs does not accept a regular file: " + $this$forceMkdirs.getPath()).toString());
      } else if (!$this$forceMkdirs.mkdirs()) {
        throw new IOException("Could not create directory '" + $this$forceMkdirs.getPath() + "'");
      }
    }
  }
}
