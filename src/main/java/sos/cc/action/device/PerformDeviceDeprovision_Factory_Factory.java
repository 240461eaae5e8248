/*
 * Creates a new PerformDeviceDeprovision.Factory on each get call from a raw context provider and
 * the DeviceDeprovisionImpl_Factory. Both are forwarded exactly as held: get neither calls the
 * provider nor builds any deprovision object, so those steps happen later, inside whatever uses
 * the returned factory.
 */
package sos.cc.action.device;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.deprovisioning.DeviceDeprovisionImpl_Factory;

public final class PerformDeviceDeprovision_Factory_Factory implements Factory<PerformDeviceDeprovision.Factory> {
  public final Provider contextProvider;

  public final DeviceDeprovisionImpl_Factory deprovisionFactory;

  public PerformDeviceDeprovision_Factory_Factory(Provider contextProvider,
      DeviceDeprovisionImpl_Factory deprovisionFactory) {
    this.contextProvider = contextProvider;
    this.deprovisionFactory = deprovisionFactory;
  }

  @Override
  public final PerformDeviceDeprovision.Factory get() {
    return new PerformDeviceDeprovision.Factory(contextProvider, deprovisionFactory);
  }
}
