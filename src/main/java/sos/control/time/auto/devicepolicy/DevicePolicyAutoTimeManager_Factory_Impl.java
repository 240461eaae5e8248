/*
 * Implements DevicePolicyAutoTimeManager.Factory by keeping one shared
 * DevicePolicyAutoTimeManager_Factory in a final field.
 */
package sos.control.time.auto.devicepolicy;

public final class DevicePolicyAutoTimeManager_Factory_Impl implements DevicePolicyAutoTimeManager.Factory {
  public final DevicePolicyAutoTimeManager_Factory factory;

  public DevicePolicyAutoTimeManager_Factory_Impl(DevicePolicyAutoTimeManager_Factory factory) {
    this.factory = factory;
  }
}
