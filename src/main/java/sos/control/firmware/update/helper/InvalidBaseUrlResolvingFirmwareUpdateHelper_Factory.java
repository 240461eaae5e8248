package sos.control.firmware.update.helper;

import sos.cc.injection.EnvironmentModule_Companion_BaseDownloadUrlForFirmwareFactory;

/**
 * Only stores the base download URL factory. It has no get() and builds nothing itself.
 */
public final class InvalidBaseUrlResolvingFirmwareUpdateHelper_Factory {
  public final EnvironmentModule_Companion_BaseDownloadUrlForFirmwareFactory baseDownloadUrlFactory;

  public InvalidBaseUrlResolvingFirmwareUpdateHelper_Factory(
      EnvironmentModule_Companion_BaseDownloadUrlForFirmwareFactory baseDownloadUrlFactory) {
    this.baseDownloadUrlFactory = baseDownloadUrlFactory;
  }
}
