/*
 * Injects OnlineUpdateDialogFragment with a Provider of OnlineUpdateViewModel rather than a ready
 * view model, so the fragment decides when, and how often, one is built.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import dagger.internal.Provider

import sos.cc.ui.update.online.OnlineUpdateDialogFragment
import sos.cc.ui.update.online.OnlineUpdateViewModel

internal class OUDF_SubcomponentImpl(
	`component`: DaggerMainProcessComponent.MainProcessComponentImpl,
	`statusActivitySubcomponent`: SA_SubcomponentImpl,
	`tDF_Subcomponent`: TDF_SubcomponentImpl,
) : AndroidInjector<Any> {
  val `viewModelProvider`: Provider<OnlineUpdateViewModel> = SwitchingProvider(component)

  public override fun inject(`instance`: Any): Unit {
    (instance as OnlineUpdateDialogFragment).viewModelProvider = viewModelProvider
  }

  /**
   * Each get() builds a new OnlineUpdateViewModel from the component's online-update manager and
   * update-aftermath objects. The unchecked cast to T holds only because this provider is typed
   * for that view model.
   */
  class SwitchingProvider<T>(
  	val `component`: DaggerMainProcessComponent.MainProcessComponentImpl,
  ) : Provider<T> {
    @Suppress("UNCHECKED_CAST")
    public override fun `get`(): T {
      return OnlineUpdateViewModel(component.onlineUpdateManagerProvider.get(),
          component.appUpdateAftermathProvider.get()) as T
    }
  }
}
