/*
 * Maps a download URL to a partial file and a finished file, and removes them by URL.
 */
package sos.control.pm.download.temp;

import java.io.File;

import okhttp3.HttpUrl;

public interface TempFileManager {
  public File getPartFile(HttpUrl url);
  public File getFile(HttpUrl url);
  public void delete(HttpUrl url);
}
