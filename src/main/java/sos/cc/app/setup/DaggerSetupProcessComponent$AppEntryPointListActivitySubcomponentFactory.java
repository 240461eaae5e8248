/*
 * Creates the AppEntryPointListActivity injector. The cast and getClass call only check the
 * argument, which is then dropped. Each call returns a new injector that works from the shared
 * component kept here and builds its own view-model factory chain.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import sos.extra.launcher.applist.activity.AppEntryPointListActivity;

final class DaggerSetupProcessComponent$AppEntryPointListActivitySubcomponentFactory
    implements AndroidInjector.Factory
{
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl component;

  public DaggerSetupProcessComponent$AppEntryPointListActivitySubcomponentFactory(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object instance) {
    // Rejects null.
    ((AppEntryPointListActivity) instance).getClass();
    return
        new DaggerSetupProcessComponent$AppEntryPointListActivitySubcomponentImpl(component);
  }
}
