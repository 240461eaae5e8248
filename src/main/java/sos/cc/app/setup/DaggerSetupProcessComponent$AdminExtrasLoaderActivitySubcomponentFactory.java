/*
 * Returns a new AdminExtrasLoaderActivity injector on every create call, each tied to the same
 * setup-process component held in the field. Because that injector's constructor builds its own
 * view-model factory, no view-model factory is shared across calls.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import sos.cc.admin.AdminExtrasLoaderActivity;

final class DaggerSetupProcessComponent$AdminExtrasLoaderActivitySubcomponentFactory
    implements AndroidInjector.Factory
{
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl component;

  public DaggerSetupProcessComponent$AdminExtrasLoaderActivitySubcomponentFactory(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object instance) {
    // Rejects null.
    ((AdminExtrasLoaderActivity) instance).getClass();
    return
        new DaggerSetupProcessComponent$AdminExtrasLoaderActivitySubcomponentImpl(component);
  }
}
