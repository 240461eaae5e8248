package sos.cc.action.device.resolution;

public final class NotifySupportedResolutions_Factory_Impl implements NotifySupportedResolutions.Factory {
  public final NotifySupportedResolutions_Factory resolutionFactory;

  /**
   * Keeps the given factory by reference; no provider is resolved here.
   */
  public NotifySupportedResolutions_Factory_Impl(NotifySupportedResolutions_Factory resolutionFactory) {
    this.resolutionFactory = resolutionFactory;
  }
}
