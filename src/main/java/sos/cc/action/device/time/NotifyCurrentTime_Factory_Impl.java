/*
 * Implements NotifyCurrentTime.Factory. Each invoke takes a buffer from the wrapped factory's
 * provider and builds a NotifyCurrentTime from it, the zoned time and the label.
 */
package sos.cc.action.device.time;

import java.time.ZonedDateTime;

import sos.platform.action.OutgoingActionBuffer;

public final class NotifyCurrentTime_Factory_Impl implements NotifyCurrentTime.Factory {
  public final NotifyCurrentTime_Factory timeFactory;

  public NotifyCurrentTime_Factory_Impl(NotifyCurrentTime_Factory timeFactory) {
    this.timeFactory = timeFactory;
  }

  /**
   * Neither time nor label is checked for null here, and the provider is called again on every
   * invoke.
   */
  @Override
  public NotifyCurrentTime invoke(ZonedDateTime time, String label) {
    // The factory's provider yields the outgoing action buffer.
    return new NotifyCurrentTime((OutgoingActionBuffer) timeFactory.timeProvider.get(), time, label);
  }
}
