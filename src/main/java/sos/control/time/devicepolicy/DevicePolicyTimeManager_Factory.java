/*
 * Keeps the module factory that supplies the DevicePolicyManager in a final field, from which
 * device-policy time managers are built through DevicePolicyTimeManager_Factory_Impl.
 */
package sos.control.time.devicepolicy;

import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DevicePolicyTimeManager_Factory {
  public final AndroidModule_DevicePolicyManagerFactory moduleFactory;

  public DevicePolicyTimeManager_Factory(AndroidModule_DevicePolicyManagerFactory moduleFactory) {
    this.moduleFactory = moduleFactory;
  }
}
