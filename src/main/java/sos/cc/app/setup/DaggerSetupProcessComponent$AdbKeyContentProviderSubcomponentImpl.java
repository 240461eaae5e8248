/*
 * Fills the key-pair dependency of an AdbKeyContentProvider: inject casts the object and writes
 * the value from the component's key-pair provider into its field. Nothing is cached here, so each
 * inject call asks the component's provider again.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import sos.adb.AdbKeyPairProvider;
import sos.adb.android.provider.AdbKeyContentProvider;

@SuppressWarnings("unchecked")
final class DaggerSetupProcessComponent$AdbKeyContentProviderSubcomponentImpl
    implements AndroidInjector
{
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl component;

  public DaggerSetupProcessComponent$AdbKeyContentProviderSubcomponentImpl(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {
    this.component = component;
  }

  @Override
  public void inject(Object instance) {
    injectAdbKeyContentProvider((AdbKeyContentProvider) instance);
  }

  private AdbKeyContentProvider injectAdbKeyContentProvider(AdbKeyContentProvider instance) {
    // The cast fails at injection time if the binding yields an object that is not an
    // AdbKeyPairProvider.
    instance.keyPairProvider = (AdbKeyPairProvider) component.adbKeyPairProviderProvider.get();
    return instance;
  }
}
