/*
 * Produces injectors for AdbTrampolineActivity. The argument only goes through the cast and null
 * check and is not stored, so the caller must pass the same activity to the returned injector's
 * inject. Each create call builds a fresh view-model factory.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import sos.agenda.cc.adb.AdbTrampolineActivity;

final class DaggerSetupProcessComponent$AdbTrampolineActivitySubcomponentFactory
    implements AndroidInjector.Factory
{
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl component;

  public DaggerSetupProcessComponent$AdbTrampolineActivitySubcomponentFactory(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object instance) {
    // Rejects null.
    ((AdbTrampolineActivity) instance).getClass();
    return
        new DaggerSetupProcessComponent$AdbTrampolineActivitySubcomponentImpl(component);
  }
}
