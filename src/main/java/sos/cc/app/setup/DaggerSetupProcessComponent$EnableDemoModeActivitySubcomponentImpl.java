/*
 * Hands an EnableDemoModeActivity its view-model factory. The constructor builds that factory once
 * from the component's lazy remote-identity-manager provider and its synchronized demo-mode
 * data-store provider, and inject only assigns that object.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import sos.cc.demo.ui.EnableDemoModeActivity;
import sos.cc.demo.ui.EnableDemoModeViewModel_Factory;

@SuppressWarnings("unchecked")
final class DaggerSetupProcessComponent$EnableDemoModeActivitySubcomponentImpl
    implements AndroidInjector
{
  public final EnableDemoModeViewModel_Factory enableDemoModeViewProvider;

  public DaggerSetupProcessComponent$EnableDemoModeActivitySubcomponentImpl(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {

    // No component field is kept, because only this constructor needs the component.
    this.enableDemoModeViewProvider = new EnableDemoModeViewModel_Factory(component.lazyRemoteIdentityManagerProvider, component.synchronizedDataStoreListDemoModeProvider);
  }

  @Override
  public void inject(Object instance) {
    injectEnableDemoModeActivity((EnableDemoModeActivity) instance);
  }

  private EnableDemoModeActivity injectEnableDemoModeActivity(EnableDemoModeActivity instance) {
    instance.viewModelFactory = enableDemoModeViewProvider;
    return instance;
  }
}
