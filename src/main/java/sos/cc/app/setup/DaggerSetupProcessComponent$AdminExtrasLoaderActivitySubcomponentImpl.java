/*
 * Gives an AdminExtrasLoaderActivity its view-model factory. The constructor builds that factory
 * once from the component's developer-options loader provider and from a new auto-verification
 * loader factory wrapped around the component's data-store verification manager provider; inject
 * just assigns it.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import sos.cc.admin.AdminExtrasLoaderActivity;
import sos.cc.admin.AdminExtrasLoaderViewModel_Factory;
import sos.identity.loader.AutoVerificationLoader_Factory;

@SuppressWarnings("unchecked")
final class DaggerSetupProcessComponent$AdminExtrasLoaderActivitySubcomponentImpl
    implements AndroidInjector
{
  public final AdminExtrasLoaderViewModel_Factory adminExtrasLoaderViewModelFactoryProvider;

  public DaggerSetupProcessComponent$AdminExtrasLoaderActivitySubcomponentImpl(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {

    // The auto-verification loader factory is created here rather than taken from the component,
    // so each injector of this kind owns its own one.
    this.adminExtrasLoaderViewModelFactoryProvider = new AdminExtrasLoaderViewModel_Factory(component.developerOptionsLoaderProvider, new AutoVerificationLoader_Factory(component.dataStoreAutoVerificationManagerProvider));
  }

  @Override
  public void inject(Object instance) {
    injectAdminExtrasLoaderActivity((AdminExtrasLoaderActivity) instance);
  }

  private AdminExtrasLoaderActivity injectAdminExtrasLoaderActivity(
      AdminExtrasLoaderActivity instance) {
    instance.viewModelProviderFactory = adminExtrasLoaderViewModelFactoryProvider;
    return instance;
  }
}
