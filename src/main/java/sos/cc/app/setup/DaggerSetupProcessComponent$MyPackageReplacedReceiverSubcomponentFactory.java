/*
 * Creates the injector for MyPackageReplacedReceiver. A receiver of any other type fails at the
 * cast and null fails at getClass. A valid receiver yields a new injector linked only to the
 * component stored in this factory.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import sos.cc.MyPackageReplacedReceiver;

final class DaggerSetupProcessComponent$MyPackageReplacedReceiverSubcomponentFactory
    implements AndroidInjector.Factory
{
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl component;

  public DaggerSetupProcessComponent$MyPackageReplacedReceiverSubcomponentFactory(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object instance) {
    // Rejects null.
    ((MyPackageReplacedReceiver) instance).getClass();
    return
        new DaggerSetupProcessComponent$MyPackageReplacedReceiverSubcomponentImpl(component);
  }
}
