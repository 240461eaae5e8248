/*
 * Implements NotifySupportedResolutions.Factory by forwarding each create call to
 * NotifySupportedResolutions_Factory.get. That method calls its provider for every action it
 * builds.
 */
package sos.cc.action.device.resolution;

import java.util.Set;

import sos.control.screen.resolution.Resolution;

public final class NotifySupportedResolutions_Factory_Impl implements NotifySupportedResolutions.Factory {
  public final NotifySupportedResolutions_Factory resolutionFactory;

  public NotifySupportedResolutions_Factory_Impl(NotifySupportedResolutions_Factory resolutionFactory) {
    this.resolutionFactory = resolutionFactory;
  }

  @Override
  public NotifySupportedResolutions create(Set<Resolution> supportedResolutions) {
    return resolutionFactory.get(supportedResolutions);
  }
}
