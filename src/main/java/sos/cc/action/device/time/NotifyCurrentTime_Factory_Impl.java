package sos.cc.action.device.time;

public final class NotifyCurrentTime_Factory_Impl implements NotifyCurrentTime.Factory {
  public final NotifyCurrentTime_Factory timeFactory;

  /**
   * Stores the given factory by reference; nothing is resolved here.
   */
  public NotifyCurrentTime_Factory_Impl(NotifyCurrentTime_Factory timeFactory) {
    this.timeFactory = timeFactory;
  }
}
