/*
 * Injects an InteractiveSetupActivity with three kinds of dependency: a setup view-model factory
 * built once from the interactive-agendas provider, an interaction guard resolved at inject time,
 * and two providers passed through without being resolved.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import sos.agenda.guard.InteractionGuard;
import sos.cc.ui.provisioning.InteractiveSetupActivity;
import sos.cc.ui.provisioning.SetupViewModel_Factory;

@SuppressWarnings("unchecked")
final class DaggerSetupProcessComponent$InteractiveSetupActivitySubcomponentImpl
    implements AndroidInjector
{
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl component;

  public final SetupViewModel_Factory setupViewModelProvider;

  public DaggerSetupProcessComponent$InteractiveSetupActivitySubcomponentImpl(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {
    this.component = component;
    this.setupViewModelProvider = new SetupViewModel_Factory(component.interactiveAgendasProvider);
  }

  @Override
  public void inject(Object instance) {
    injectInteractiveSetupActivity((InteractiveSetupActivity) instance);
  }

  private InteractiveSetupActivity injectInteractiveSetupActivity(InteractiveSetupActivity instance) {
    instance.viewModelProvider = setupViewModelProvider;
    instance.interactionGuard = (InteractionGuard) component.interactionGuardProvider.get();
    // deviceOwners and dataMarker receive the component's provider fields directly, with no get
    // call, so nothing behind them is resolved at injection time.
    instance.deviceOwners = component.androidDeviceOwnerManagerProvider;
    instance.dataMarker = component.sosDataMarkerProvider;
    return instance;
  }
}
