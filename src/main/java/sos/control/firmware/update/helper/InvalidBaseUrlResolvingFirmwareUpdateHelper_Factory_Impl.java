/*
 * Implements InvalidBaseUrlResolvingFirmwareUpdateHelper.Factory. create() wraps a
 * FirmwareUpdateHelperImpl supplied by the caller together with the base-download-URL provider
 * stored in the delegate factory.
 */
package sos.control.firmware.update.helper;

public final class InvalidBaseUrlResolvingFirmwareUpdateHelper_Factory_Impl implements
    InvalidBaseUrlResolvingFirmwareUpdateHelper.Factory {
  public final InvalidBaseUrlResolvingFirmwareUpdateHelper_Factory delegateFactory;

  public InvalidBaseUrlResolvingFirmwareUpdateHelper_Factory_Impl(
      InvalidBaseUrlResolvingFirmwareUpdateHelper_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public InvalidBaseUrlResolvingFirmwareUpdateHelper create(FirmwareUpdateHelperImpl delegate) {
    // The delegate comes from the caller and the URL provider from injection. The provider is
    // passed on unresolved.
    return new InvalidBaseUrlResolvingFirmwareUpdateHelper(delegate, delegateFactory.baseDownloadUrlFactory);
  }
}
