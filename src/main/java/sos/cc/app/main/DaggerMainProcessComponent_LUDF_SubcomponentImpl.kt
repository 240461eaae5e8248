/*
 * Injects the local update dialog fragment with a provider for LocalUpdateViewModel. The switching
 * provider behind it is built from the main component alone.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import dagger.internal.Provider
import sos.cc.ui.update.local.LocalUpdateDialogFragment
import sos.cc.ui.update.local.LocalUpdateViewModel

internal class LUDF_SubcomponentImpl(
    component: MainProcessComponentImpl,
    saComponent: SA_SubcomponentImpl,
    tdfComponent: TDF_SubcomponentImpl
) : AndroidInjector<LocalUpdateDialogFragment> {

    /**
     * This provider is not scoped, so every get() builds a new view model, and the fragment holds
     * the provider rather than an instance.
     */
    val providerFor689: Provider<LocalUpdateViewModel> = SwitchingProvider(component)

    override fun inject(localUpdateDialogFragment: LocalUpdateDialogFragment) {
        injectLocalUpdateDialogFragment(localUpdateDialogFragment)
    }

    private fun injectLocalUpdateDialogFragment(
        localUpdateDialogFragment: LocalUpdateDialogFragment
    ): LocalUpdateDialogFragment {
        localUpdateDialogFragment.viewModelProvider = providerFor689
        return localUpdateDialogFragment
    }

    @Suppress("unchecked_cast", "RedundantNullableReturnType")
    class SwitchingProvider<T : Any>(
        val component: MainProcessComponentImpl
    ) : Provider<T> {
        /**
         * Combines the component's local update manager and app update aftermath. The cast relies
         * on T being LocalUpdateViewModel.
         */
        override fun get(): T {
            return LocalUpdateViewModel(
                component.localUpdateManagerProvider.get(),
                component.appUpdateAftermathProvider.get()
            ) as T
        }
    }
}
