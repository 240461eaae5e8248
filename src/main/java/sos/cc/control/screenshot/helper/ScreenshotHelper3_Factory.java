/*
 * Stores two javax.inject providers and a ScreenshotUploaderImpl_Factory exactly as they were
 * given. ScreenshotHelper3_Factory_Impl wraps this holder. The class declares no methods, so it
 * never creates anything itself.
 */
package sos.cc.control.screenshot.helper;

import javax.inject.Provider;

import sos.control.screenshot.upload.ScreenshotUploaderImpl_Factory;

public final class ScreenshotHelper3_Factory {
  public final Provider fileProvider;

  public final Provider dispatcherProvider;

  public final ScreenshotUploaderImpl_Factory uploaderProvider;

  public ScreenshotHelper3_Factory(Provider fileProvider,
      Provider dispatcherProvider,
      ScreenshotUploaderImpl_Factory uploaderProvider) {
    this.fileProvider = fileProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.uploaderProvider = uploaderProvider;
  }
}
