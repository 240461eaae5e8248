/*
 * Supplies an AdbTrampolineActivity with its view-model factory. The constructor builds that
 * factory once per injector from four of the setup-process component's provider fields, and inject
 * then only assigns that same object to the activity.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import sos.agenda.cc.adb.AdbTrampolineActivity;
import sos.agenda.cc.adb.AdbTrampolineViewModel_Factory;

@SuppressWarnings("unchecked")
final class DaggerSetupProcessComponent$AdbTrampolineActivitySubcomponentImpl
    implements AndroidInjector
{
  public final AdbTrampolineViewModel_Factory adbTrampolineViewModelProvider;

  public DaggerSetupProcessComponent$AdbTrampolineActivitySubcomponentImpl(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {

    // The component's provider fields are handed over as they are, with no get call, so nothing is
    // resolved while the injector is being built.
    this.adbTrampolineViewModelProvider = new AdbTrampolineViewModel_Factory(component.selfAdbStreamFactoryManagerProvider, component.adbKeyPairProviderProvider, component.adbManagerProvider, component.adbAuthenticatorFactoryProvider);
  }

  @Override
  public void inject(Object instance) {
    injectAdbTrampolineActivity((AdbTrampolineActivity) instance);
  }

  private AdbTrampolineActivity injectAdbTrampolineActivity(AdbTrampolineActivity instance) {
    instance.viewModelFactory = adbTrampolineViewModelProvider;
    return instance;
  }
}
