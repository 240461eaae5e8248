/*
 * Dagger factory that builds a new PackageDownloaderAdapter on each get call.
 */
package sos.control.pm.download;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PackageDownloaderAdapter_Factory implements Factory<PackageDownloaderAdapter> {
  public final Provider<PackageDownloader2> downloaderProvider;

  public PackageDownloaderAdapter_Factory(Provider<PackageDownloader2> downloaderProvider) {
    this.downloaderProvider = downloaderProvider;
  }

  @Override
  public PackageDownloaderAdapter get() {
    // The wrapped downloader is taken from its provider at call time.
    return new PackageDownloaderAdapter(downloaderProvider.get());
  }
}
