/*
 * Builds a fresh auto time manager on each get() call from two dependencies: an
 * AndroidAutoTimeManager taken from managerProvider and a remote-control client taken from
 * remoteControlProvider. Each call asks both providers again, so whether these dependencies are
 * shared depends on how those providers are scoped.
 */
package sos.control.time.auto.philips;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.torronix.vendor.philips.rc.PhilipsRemoteControl;

import sos.cc.injection.PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory;
import sos.control.time.auto.android.AndroidAutoTimeManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PhilipsAutoTimeManager_Factory implements Factory<PhilipsAutoTimeManager> {
  public final Provider managerProvider;

  public final PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory remoteControlProvider;

  public PhilipsAutoTimeManager_Factory(Provider managerProvider,
      PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory remoteControlProvider) {
    this.managerProvider = managerProvider;
    this.remoteControlProvider = remoteControlProvider;
  }

  @Override
  public final PhilipsAutoTimeManager get() {
    // managerProvider is raw and returns Object, so this cast checks the type only at runtime and
    // throws ClassCastException if the wrong provider was wired in.
    AndroidAutoTimeManager manager = (AndroidAutoTimeManager) managerProvider.get();
    PhilipsRemoteControl remoteControl = (PhilipsRemoteControl) remoteControlProvider.get();
    return new PhilipsAutoTimeManager(manager, remoteControl);
  }
}
