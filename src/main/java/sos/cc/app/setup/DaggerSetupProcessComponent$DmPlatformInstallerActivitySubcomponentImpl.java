/*
 * Injects a DmPlatformInstallerActivity with a platform client, an installer invoker,
 * permission-grant attempts and a view-model factory. The factory is built once per injector from
 * the component's installer-invoker provider, while the other three values are fetched from
 * component providers on each inject call.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import io.torronix.dm.platform.PlatformClient2;

import sos.cc.dm.DmInstallerInvokerImpl;
import sos.cc.dm.DmPlatformInstallerActivity;
import sos.cc.dm.DmPlatformInstallerViewModel_Factory;
import sos.extra.android.permission.attempt.PermissionGrantAttempts;

@SuppressWarnings("unchecked")
final class DaggerSetupProcessComponent$DmPlatformInstallerActivitySubcomponentImpl
    implements AndroidInjector
{
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl component;

  public final DmPlatformInstallerViewModel_Factory dmPlatformInstallerViewModelFactoryProvider;

  public DaggerSetupProcessComponent$DmPlatformInstallerActivitySubcomponentImpl(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {
    this.component = component;
    this.dmPlatformInstallerViewModelFactoryProvider = new DmPlatformInstallerViewModel_Factory(component.dmInstallerInvokerProvider);
  }

  @Override
  public void inject(Object instance) {
    injectDmPlatformInstallerActivity((DmPlatformInstallerActivity) instance);
  }

  private DmPlatformInstallerActivity injectDmPlatformInstallerActivity(
      DmPlatformInstallerActivity instance) {
    instance.platformClient = (PlatformClient2) component.platformClientProvider.get();
    // The invoker provider is used in two ways: the view-model factory keeps the provider itself,
    // while this line reads a value from it now. Whether both end up with the same object depends
    // on how the component scopes that binding.
    instance.invoker = (DmInstallerInvokerImpl) component.dmInstallerInvokerProvider.get();
    instance.permissionGrantAttempts = (PermissionGrantAttempts) component.broadcastPermissionGrantAttemptsProvider.get();
    instance.viewModelFactory = dmPlatformInstallerViewModelFactoryProvider;
    return instance;
  }
}
