/*
 * Stores the raw base-download-URL provider that the _Impl wrapper passes on to each
 * InvalidBaseUrlResolvingFirmwareUpdateHelper it creates.
 */
package sos.control.firmware.update.helper;

import javax.inject.Provider;


public final class InvalidBaseUrlResolvingFirmwareUpdateHelper_Factory {
  public final Provider baseDownloadUrlFactory;

  public InvalidBaseUrlResolvingFirmwareUpdateHelper_Factory(
      Provider baseDownloadUrlFactory) {
    this.baseDownloadUrlFactory = baseDownloadUrlFactory;
  }
}
