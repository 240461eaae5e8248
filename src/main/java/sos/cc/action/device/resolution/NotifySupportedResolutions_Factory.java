/*
 * Builds NotifySupportedResolutions actions. The stored provider is called once per get, and its
 * result is paired with the set of supported resolutions that the caller passes in.
 */
package sos.cc.action.device.resolution;

import java.util.Set;

import javax.inject.Provider;

import sos.control.screen.resolution.Resolution;
import sos.platform.action.OutgoingActionBuffer;

public final class NotifySupportedResolutions_Factory {
  public final Provider resolutionProvider;

  public NotifySupportedResolutions_Factory(Provider resolutionProvider) {
    this.resolutionProvider = resolutionProvider;
  }

  /** The provider yields the outgoing action buffer the report is queued in. */
  public NotifySupportedResolutions get(Set<Resolution> supportedResolutions) {
    // The cast throws ClassCastException if the provider returns anything other than an
    // OutgoingActionBuffer.
    return new NotifySupportedResolutions((OutgoingActionBuffer) resolutionProvider.get(), supportedResolutions);
  }
}
