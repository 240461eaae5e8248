/*
 * Makes EulaActivity injectors. create throws on a null or wrongly typed argument and otherwise
 * returns a new injector that builds its own EULA view-model factory from the component held here.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import sos.cc.ui.legal.eula.EulaActivity;

final class DaggerSetupProcessComponent$EulaActivitySubcomponentFactory
    implements AndroidInjector.Factory
{
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl component;

  public DaggerSetupProcessComponent$EulaActivitySubcomponentFactory(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object instance) {
    // Rejects null.
    ((EulaActivity) instance).getClass();
    return
        new DaggerSetupProcessComponent$EulaActivitySubcomponentImpl(component);
  }
}
