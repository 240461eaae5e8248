/*
 * Sets the app-update aftermath handler on a MyPackageReplacedReceiver, taking it from the
 * setup-process component's provider during each inject call rather than once in the constructor.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import sos.cc.MyPackageReplacedReceiver;
import sos.cc.ui.update.common.AppUpdateAftermath;

@SuppressWarnings("unchecked")
final class DaggerSetupProcessComponent$MyPackageReplacedReceiverSubcomponentImpl
    implements AndroidInjector
{
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl component;

  public DaggerSetupProcessComponent$MyPackageReplacedReceiverSubcomponentImpl(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {
    this.component = component;
  }

  @Override
  public void inject(Object instance) {
    injectMyPackageReplacedReceiver((MyPackageReplacedReceiver) instance);
  }

  private MyPackageReplacedReceiver injectMyPackageReplacedReceiver(
      MyPackageReplacedReceiver instance) {
    // Because get runs here, the value reflects the component's provider at the moment the
    // receiver is injected.
    instance.aftermath = (AppUpdateAftermath) component.appUpdateAftermathProvider.get();
    return instance;
  }
}
