/*
 * Returns a new SetDeviceVolume.Factory on every get call. The executors and context providers are
 * handed over unopened, so no executor or context is fetched until the returned factory uses them.
 */
package sos.cc.action.device.audio;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetDeviceVolume_Factory_Factory implements Factory<SetDeviceVolume.Factory> {
  public final Provider executorsProvider;

  public final Provider contextProvider;

  public SetDeviceVolume_Factory_Factory(Provider executorsProvider,
      Provider contextProvider) {
    this.executorsProvider = executorsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final SetDeviceVolume.Factory get() {
    return new SetDeviceVolume.Factory(executorsProvider, contextProvider);
  }
}
