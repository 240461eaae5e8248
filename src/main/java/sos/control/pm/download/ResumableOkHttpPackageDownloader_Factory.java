/*
 * Dagger factory that builds a new ResumableOkHttpPackageDownloader on each get call. It uses an
 * OkHttp call factory and a temp file manager, both taken from the package module's factories.
 */
package sos.control.pm.download;

import dagger.internal.Factory;

import okhttp3.Call;

import sos.cc.injection.PackageModule_Companion_CallFactoryFactory;
import sos.cc.injection.PackageModule_Companion_TempFileManagerFactory;
import sos.control.pm.download.temp.TempFileManager;

public final class ResumableOkHttpPackageDownloader_Factory
    implements Factory<ResumableOkHttpPackageDownloader> {
  /**
   * The module factories are held directly as fields rather than as generic Providers.
   */
  public final PackageModule_Companion_CallFactoryFactory callFactoryProvider;

  public final PackageModule_Companion_TempFileManagerFactory tempFileManagerProvider;

  public ResumableOkHttpPackageDownloader_Factory(
      PackageModule_Companion_CallFactoryFactory callFactoryProvider,
      PackageModule_Companion_TempFileManagerFactory tempFileManagerProvider) {
    this.callFactoryProvider = callFactoryProvider;
    this.tempFileManagerProvider = tempFileManagerProvider;
  }

  @Override
  public ResumableOkHttpPackageDownloader get() {
    // Both module factories are asked again on every call, so each downloader gets whatever the
    // modules hand out at that moment.
    return new ResumableOkHttpPackageDownloader((Call.Factory) callFactoryProvider.get(),
        (TempFileManager) tempFileManagerProvider.get());
  }
}
