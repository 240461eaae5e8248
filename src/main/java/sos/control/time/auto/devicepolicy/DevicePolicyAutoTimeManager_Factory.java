/*
 * Holds the two dependencies a device-policy auto time manager is built from: a provider for the
 * context and the module factory that supplies the DevicePolicyManager. Both sit in final public
 * fields, and this class builds nothing itself.
 */
package sos.control.time.auto.devicepolicy;

import javax.inject.Provider;

import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DevicePolicyAutoTimeManager_Factory {
  public final Provider contextProvider;

  public final AndroidModule_DevicePolicyManagerFactory moduleFactory;

  public DevicePolicyAutoTimeManager_Factory(Provider contextProvider,
      AndroidModule_DevicePolicyManagerFactory moduleFactory) {
    this.contextProvider = contextProvider;
    this.moduleFactory = moduleFactory;
  }
}
