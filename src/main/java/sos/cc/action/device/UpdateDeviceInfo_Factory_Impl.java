package sos.cc.action.device;

public final class UpdateDeviceInfo_Factory_Impl implements UpdateDeviceInfo.Factory {
  public final UpdateDeviceInfo_Factory delegateFactory;

  /**
   * The delegate is final, so it is fixed for this instance's lifetime.
   */
  public UpdateDeviceInfo_Factory_Impl(UpdateDeviceInfo_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
