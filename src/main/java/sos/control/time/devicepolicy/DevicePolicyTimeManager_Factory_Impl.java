/*
 * Implements DevicePolicyTimeManager.Factory by wrapping one DevicePolicyTimeManager_Factory,
 * which it keeps in a final field.
 */
package sos.control.time.devicepolicy;

public final class DevicePolicyTimeManager_Factory_Impl implements DevicePolicyTimeManager.Factory {
  public final DevicePolicyTimeManager_Factory factory;

  public DevicePolicyTimeManager_Factory_Impl(DevicePolicyTimeManager_Factory factory) {
    this.factory = factory;
  }
}
