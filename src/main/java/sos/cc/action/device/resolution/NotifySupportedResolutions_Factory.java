package sos.cc.action.device.resolution;

import javax.inject.Provider;

public final class NotifySupportedResolutions_Factory {
  public final Provider resolutionProvider;

  /**
   * Stores the provider without calling get, so resolution stays deferred.
   */
  public NotifySupportedResolutions_Factory(Provider resolutionProvider) {
    this.resolutionProvider = resolutionProvider;
  }
}
