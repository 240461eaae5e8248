/*
 * Dagger factory that builds FirmwareUpdateHelperImpl from a downloader, a FirmwareUpdater and a
 * DataStore, and each get() asks all three sources again. The downloader comes straight from
 * FirmwareDownloaderImpl_Factory, whose get() always constructs a new FirmwareDownloaderImpl, so
 * each helper gets its own downloader.
 */
package sos.control.firmware.update.helper;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.control.firmware.download.FirmwareDownloader;
import sos.control.firmware.download.FirmwareDownloaderImpl_Factory;
import sos.control.firmware.update.FirmwareUpdater;

public final class FirmwareUpdateHelperImpl_Factory implements Factory<FirmwareUpdateHelperImpl> {
  public final FirmwareDownloaderImpl_Factory downloaderFactory;

  public final Provider<FirmwareUpdater> updaterProvider;

  public final dagger.internal.Provider<DataStore> storeProvider;

  public FirmwareUpdateHelperImpl_Factory(FirmwareDownloaderImpl_Factory downloaderFactory,
      Provider<FirmwareUpdater> updaterProvider,
      dagger.internal.Provider<DataStore> storeProvider) {
    this.downloaderFactory = downloaderFactory;
    this.updaterProvider = updaterProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public FirmwareUpdateHelperImpl get() {
    // The downloader is handed to the constructor under its FirmwareDownloader type.
    return new FirmwareUpdateHelperImpl((FirmwareDownloader) downloaderFactory.get(), updaterProvider.get(), storeProvider.get());
  }
}
