/*
 * A single shared JavaIoFileReader, reachable only through INSTANCE because the constructor is
 * private.
 */
package sos.control.ethernet.adapter.android;

import sos.control.ethernet.adapter.JavaIoFileReader;

public final class AndroidIoFileReader extends JavaIoFileReader {
  public static final AndroidIoFileReader INSTANCE = new AndroidIoFileReader();

  private AndroidIoFileReader() {}
}
