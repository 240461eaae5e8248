/*
 * Builds a ScreenshotUploaderImpl for injection from a base upload URL source, an HTTP call
 * factory and a network checker, all taken from providers.
 */
package sos.control.screenshot.upload;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.Call;
import okhttp3.HttpUrl;

import sos.net.NetworkChecker;

public final class ScreenshotUploaderImpl_Factory implements Factory<ScreenshotUploaderImpl> {
  public final Provider<HttpUrl> baseUploadUrlProvider;

  public final Provider<Call.Factory> callFactoryProvider;

  public final Provider networkCheckerProvider;

  public ScreenshotUploaderImpl_Factory(Provider<HttpUrl> baseUploadUrlProvider,
      Provider<Call.Factory> callFactoryProvider,
      Provider networkCheckerProvider) {
    this.baseUploadUrlProvider = baseUploadUrlProvider;
    this.callFactoryProvider = callFactoryProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public ScreenshotUploaderImpl get() {
    Call.Factory factory = (Call.Factory) callFactoryProvider.get();
    NetworkChecker checker = (NetworkChecker) networkCheckerProvider.get();
    // Only the URL provider is passed on, not a resolved HttpUrl, so the uploader decides when the
    // base URL is read. The call factory and network checker are resolved once, here.
    return new ScreenshotUploaderImpl(baseUploadUrlProvider, factory, checker);
  }
}
