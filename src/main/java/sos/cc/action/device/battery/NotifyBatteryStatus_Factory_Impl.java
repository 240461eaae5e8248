package sos.cc.action.device.battery;

public final class NotifyBatteryStatus_Factory_Impl implements NotifyBatteryStatus.Factory {
  public final NotifyBatteryStatus_Factory delegateFactory;

  /**
   * The delegate is final, so it is fixed for this instance's lifetime.
   */
  public NotifyBatteryStatus_Factory_Impl(NotifyBatteryStatus_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
