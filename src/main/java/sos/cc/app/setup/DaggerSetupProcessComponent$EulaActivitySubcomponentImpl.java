/*
 * Provides an EulaActivity with its view-model factory, built once in the constructor from the
 * component's EULA-manager provider. The same factory is assigned on every inject call, so all
 * activities injected through one injector share it.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import sos.cc.ui.legal.eula.EulaActivity;
import sos.cc.ui.legal.eula.EulaViewModel_Factory;

@SuppressWarnings("unchecked")
final class DaggerSetupProcessComponent$EulaActivitySubcomponentImpl
    implements AndroidInjector
{
  public final EulaViewModel_Factory eulaViewModelProvider;

  public DaggerSetupProcessComponent$EulaActivitySubcomponentImpl(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {

    this.eulaViewModelProvider = new EulaViewModel_Factory(component.androidEulaManagerProvider);
  }

  @Override
  public void inject(Object instance) {
    injectEulaActivity((EulaActivity) instance);
  }

  private EulaActivity injectEulaActivity(EulaActivity instance) {
    instance.viewModelProvider = eulaViewModelProvider;
    return instance;
  }
}
