/*
 * Supplies Dagger with UpdateDeviceTimeSettings.Factory objects. On each get call it passes a
 * context provider, a settings provider and a time manager provider to a new Factory.
 */
package sos.cc.action.device.time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateDeviceTimeSettings_Factory_Factory implements Factory<UpdateDeviceTimeSettings.Factory> {
  /**
   * Unlike the two javax.inject.Provider fields, this one is a dagger.internal.Provider, and none
   * of the three is called here.
   */
  public final dagger.internal.Provider contextProvider;

  public final Provider settingsProvider;

  public final Provider timeManagerProvider;

  public UpdateDeviceTimeSettings_Factory_Factory(dagger.internal.Provider contextProvider,
      Provider settingsProvider, Provider timeManagerProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.timeManagerProvider = timeManagerProvider;
  }

  @Override
  public final UpdateDeviceTimeSettings.Factory get() {
    return new UpdateDeviceTimeSettings.Factory(contextProvider, settingsProvider, timeManagerProvider);
  }
}
