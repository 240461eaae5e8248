/*
 * Supplies Dagger with SetRemoteDesktopSettings.Factory objects. On each get call it passes a
 * context provider, a settings provider and a dispatcher provider to a new Factory.
 */
package sos.cc.action.device.remotedesktop;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetRemoteDesktopSettings_Factory_Factory implements Factory<SetRemoteDesktopSettings.Factory> {
  /**
   * The context source is a dagger.internal.Provider while the other two are
   * javax.inject.Provider, and the Factory gets each one with the type it is stored as.
   */
  public final dagger.internal.Provider contextProvider;

  public final Provider settingsProvider;

  public final Provider dispatcherProvider;

  public SetRemoteDesktopSettings_Factory_Factory(dagger.internal.Provider contextProvider,
      Provider settingsProvider, Provider dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public final SetRemoteDesktopSettings.Factory get() {
    return new SetRemoteDesktopSettings.Factory(contextProvider, settingsProvider, dispatcherProvider);
  }
}
