/*
 * Builds a new time manager on every get() from four dependencies: an auto time manager, a
 * remote-control client, the Android Context and a SystemProperties accessor. Each one comes from
 * a different kind of provider: a plain Provider, a module factory, an InstanceFactory that holds
 * one fixed object, and a DelegateFactory whose target is set after construction.
 */
package sos.control.time.philips;

import android.content.Context;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import io.torronix.vendor.philips.rc.PhilipsRemoteControl;

import sos.cc.injection.PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory;
import sos.control.time.auto.philips.PhilipsAutoTimeManager;
import sos.extra.sysprops.SystemProperties;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PhilipsTimeManager_Factory implements Factory<PhilipsTimeManager> {
  public final Provider managerProvider;

  public final PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory remoteControlProvider;

  public final InstanceFactory contextProvider;

  public final DelegateFactory propertiesProvider;

  public PhilipsTimeManager_Factory(Provider managerProvider,
      PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory remoteControlProvider,
      InstanceFactory contextProvider, DelegateFactory propertiesProvider) {
    this.managerProvider = managerProvider;
    this.remoteControlProvider = remoteControlProvider;
    this.contextProvider = contextProvider;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public final PhilipsTimeManager get() {
    PhilipsAutoTimeManager manager = (PhilipsAutoTimeManager) managerProvider.get();
    PhilipsRemoteControl remoteControl = (PhilipsRemoteControl) remoteControlProvider.get();
    // InstanceFactory returns the same object on every call, so every manager built here shares
    // one Context.
    Context context = (Context) contextProvider.get();
    // The DelegateFactory must have been given its delegate before get() runs; otherwise it throws
    // IllegalStateException here.
    SystemProperties properties = (SystemProperties) propertiesProvider.get();
    // Arguments are passed in the order the constructor expects: manager, remote control, context,
    // properties.
    return new PhilipsTimeManager(manager, remoteControl, context, properties);
  }
}
