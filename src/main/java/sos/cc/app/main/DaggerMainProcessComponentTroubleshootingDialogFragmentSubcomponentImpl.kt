package sos.cc.app.main

import dagger.android.AndroidInjector
import sos.cc.ui.troubleshooting.AppReinstaller_Factory
import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment
import sos.cc.ui.troubleshooting.TroubleshootingViewModel_Factory

internal class DaggerMainProcessComponentTroubleshootingDialogFragmentSubcomponentImpl constructor(
  mainProcessComponentImpl: DaggerMainProcessComponentMainProcessComponentImpl
) : AndroidInjector<Any> {
  @JvmField
  val troubleshootingViewModelFactory: TroubleshootingViewModel_Factory

  /**
   * Wired once per subcomponent, so every fragment injected through it shares one view-model
   * factory.
   */
  init {
    // AppReinstaller's factory is assembled here from three parent providers and passed on with
    // the rest.
    val appReinstallerProvider = AppReinstaller_Factory(
        mainProcessComponentImpl.applicationInfoProvider,
        mainProcessComponentImpl.channelProvider,
        mainProcessComponentImpl.appUpdateAftermathProvider)
    // Arguments are positional and must follow the factory constructor's order; providers are
    // passed, not their values.
    troubleshootingViewModelFactory = TroubleshootingViewModel_Factory(
        mainProcessComponentImpl.defaultSocketHandlerProxyProvider,
        mainProcessComponentImpl.applicationRestarterProvider,
        mainProcessComponentImpl.deviceRebooterProvider,
        mainProcessComponentImpl.localUpdateManagerProvider,
        mainProcessComponentImpl.onlineUpdateManagerProvider,
        mainProcessComponentImpl.ethernetRestarterProvider,
        mainProcessComponentImpl.policyManagerProvider,
        appReinstallerProvider,
        mainProcessComponentImpl.provideCapabilityMapProvider,
        mainProcessComponentImpl.privilegedLauncherSettingsProvider,
        mainProcessComponentImpl.privilegedLauncherProvider)
  }

  override fun inject(instance: Any) {
    injectTroubleshootingDialogFragment(instance as TroubleshootingDialogFragment)
  }

  private fun injectTroubleshootingDialogFragment(instance: TroubleshootingDialogFragment):
      TroubleshootingDialogFragment {
    // The fragment receives the shared factory, not a view model instance.
    instance.viewModelFactory = troubleshootingViewModelFactory
    return instance
  }
}
