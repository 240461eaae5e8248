/*
 * Wires an AppEntryPointListActivity with a view-model factory and lazy access to partner
 * configurations. The constructor nests factories: the application and package-manager providers
 * feed an entry-points provider factory, which is wrapped in its _Impl and then in an instance
 * provider before reaching the view-model factory. inject assigns that prebuilt factory and
 * creates a new lazy handle on each call.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import sos.extra.launcher.applist.activity.AndroidAppEntryPointsProvider_Factory;
import sos.extra.launcher.applist.activity.AndroidAppEntryPointsProvider_Factory_Impl;
import sos.extra.launcher.applist.activity.AppEntryPointListActivity;
import sos.extra.launcher.applist.activity.AppEntryPointListViewModel_Factory;

@SuppressWarnings("unchecked")
final class DaggerSetupProcessComponent$AppEntryPointListActivitySubcomponentImpl
    implements AndroidInjector
{
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl component;

  public final AppEntryPointListViewModel_Factory appEntryPointListViewModelFactoryProvider;

  public DaggerSetupProcessComponent$AppEntryPointListActivitySubcomponentImpl(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {
    this.component = component;
    // InstanceFactory.create turns the single _Impl object into a provider whose get returns that
    // same object every time.
    this.appEntryPointListViewModelFactoryProvider = new AppEntryPointListViewModel_Factory(InstanceFactory.create(new AndroidAppEntryPointsProvider_Factory_Impl(new AndroidAppEntryPointsProvider_Factory(component.applicationInstanceProvider, component.packageManagerProvider))));
  }

  @Override
  public void inject(Object instance) {
    injectAppEntryPointListActivity((AppEntryPointListActivity) instance);
  }

  private AppEntryPointListActivity injectAppEntryPointListActivity(
      AppEntryPointListActivity instance) {
    instance.viewModelProvider = appEntryPointListViewModelFactoryProvider;
    // DoubleCheck.lazy delays the partner-configuration lookup until the activity first calls get
    // and returns that first result on later calls; each injection gets its own lazy wrapper.
    instance.partnerConfigurations = DoubleCheck.lazy(component.partnerConfigurationManagerProvider);
    return instance;
  }
}
