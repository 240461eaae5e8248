/*
 * Creates the DeveloperOptionsContentProvider injector after checking that the argument is a
 * non-null instance of that type. The instance is then discarded, and the returned injector
 * receives only the setup-process component this factory was constructed with.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import sos.dev.options.provider.DeveloperOptionsContentProvider;

final class DaggerSetupProcessComponent$DeveloperOptionsContentProviderSubcomponentFactory
    implements AndroidInjector.Factory
{
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl component;

  public DaggerSetupProcessComponent$DeveloperOptionsContentProviderSubcomponentFactory(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object instance) {
    // Rejects null.
    ((DeveloperOptionsContentProvider) instance).getClass();
    return
        new DaggerSetupProcessComponent$DeveloperOptionsContentProviderSubcomponentImpl(component);
  }
}
