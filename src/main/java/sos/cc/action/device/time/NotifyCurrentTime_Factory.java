/*
 * Holds the provider that NotifyCurrentTime_Factory_Impl calls on each invoke to get its buffer.
 */
package sos.cc.action.device.time;

import javax.inject.Provider;

public final class NotifyCurrentTime_Factory {
  public final Provider timeProvider;

  public NotifyCurrentTime_Factory(Provider timeProvider) {
    this.timeProvider = timeProvider;
  }
}
