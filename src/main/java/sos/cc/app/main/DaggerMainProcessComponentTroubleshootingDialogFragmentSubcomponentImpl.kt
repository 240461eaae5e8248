/*
 * Supplies a TroubleshootingDialogFragment with a view model factory and an injector. The
 * constructor builds the factory once from the main process component's graphs, and each inject
 * call hands that same factory to the fragment.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import dagger.internal.Provider
import sos.cc.ui.troubleshooting.AppReinstaller_Factory
import sos.cc.ui.troubleshooting.DefaultSocketHandlerProxy_Factory
import sos.extra.launcher.privileged.PrivilegedLauncherSettings_Factory
import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment
import sos.cc.ui.troubleshooting.TroubleshootingViewModel_Factory

internal class DaggerMainProcessComponentTroubleshootingDialogFragmentSubcomponentImpl constructor(
  private val mainProcessComponentImpl: MainProcessComponentImpl
) : AndroidInjector<Any> {
  /**
   * Built once in init and given to every fragment this injector fills.
   */
  @JvmField
  val troubleshootingViewModelFactory: TroubleshootingViewModel_Factory

  init {
    // Kept local because only the view model factory uses it; it draws on application info, the
    // reinstall installer and the update aftermath provider.
    val appReinstallerProvider = AppReinstaller_Factory(
        mainProcessComponentImpl.applicationInfoProvider,
        mainProcessComponentImpl.reinstallInstallerProvider,
        mainProcessComponentImpl.serviceGraph.appUpdateAftermathProvider)
    val services = mainProcessComponentImpl.serviceGraph
    // Every argument is a provider. The ethernet restarter is wrapped in a Provider lambda, so the
    // ethernet manager is fetched only when get is called, not while this injector is built.
    troubleshootingViewModelFactory = TroubleshootingViewModel_Factory(
        DefaultSocketHandlerProxy_Factory(mainProcessComponentImpl.platformGraph.socketHandlerProvider),
        mainProcessComponentImpl.applicationRestarterProvider,
        mainProcessComponentImpl.deviceGraph.deviceRebooterProvider,
        services.localUpdateManagerProvider,
        services.onlineUpdateManagerProvider,
        Provider { mainProcessComponentImpl.networkGraph.ethernetManagerProvider.get().restarter },
        services.policyManagerProvider,
        appReinstallerProvider,
        services.managementCapabilitiesProvider,
        PrivilegedLauncherSettings_Factory(services.privilegedLauncherStoreProvider),
        services.privilegedLauncherManagerFactory)
  }

  override fun inject(instance: Any) {
    injectTroubleshootingDialogFragment(instance as TroubleshootingDialogFragment)
  }

  private fun injectTroubleshootingDialogFragment(instance: TroubleshootingDialogFragment):
      TroubleshootingDialogFragment {
    instance.viewModelFactory = troubleshootingViewModelFactory
    // The dialogs it opens are injected through it.
    instance.androidInjector = mainProcessComponentImpl.androidInjector
    return instance
  }
}
