/*
 * Produces the injector used for an AdbKeyContentProvider. create casts its argument, so an
 * argument of the wrong type fails with ClassCastException. It then returns a new injector that
 * holds only the shared setup-process component, not the provider instance itself.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import sos.adb.android.provider.AdbKeyContentProvider;

final class DaggerSetupProcessComponent$AdbKeyContentProviderSubcomponentFactory
    implements AndroidInjector.Factory
{
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl component;

  public DaggerSetupProcessComponent$AdbKeyContentProviderSubcomponentFactory(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object instance) {
    // Rejects null.
    ((AdbKeyContentProvider) instance).getClass();
    return
        new DaggerSetupProcessComponent$AdbKeyContentProviderSubcomponentImpl(component);
  }
}
