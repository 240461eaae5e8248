/*
 * Injects an AppEntryPointListActivity with a view model provider and a lazily resolved partner
 * configuration manager. SwitchingProvider picks what to build by its id. Id 0 builds a new
 * AppEntryPointListViewModel, and id 1 builds the entry points provider factory that the view
 * model needs. The view model gets that factory through factoryProvider, which SingleCheck wraps
 * so one factory object is reused by every view model from this subcomponent. The factory then
 * makes an AndroidAppEntryPointsProvider for each coroutine scope it is given.
 */
package sos.cc.app.setup

import dagger.android.AndroidInjector
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import dagger.internal.SingleCheck
import sos.cc.injection.AndroidModule_PackageManagerFactory
import sos.extra.launcher.applist.activity.AndroidAppEntryPointsProvider
import sos.extra.launcher.applist.activity.AppEntryPointListActivity
import sos.extra.launcher.applist.activity.AppEntryPointListViewModel
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope

internal class DaggerSetupProcessComponent_AEPLA_SubcomponentImpl(
    val component: SetupProcessComponentImpl,
) : AndroidInjector<Any> {
    val factoryProvider: Provider<Any> =
        SingleCheck.provider(SwitchingProvider(component, this, 1))
    val viewModelProvider: Provider<Any> = SwitchingProvider(component, this, 0)

    override fun inject(instance: Any?) {
        val appEntryPointListActivity = instance as AppEntryPointListActivity
        appEntryPointListActivity.viewModelProvider = this.viewModelProvider
        // DoubleCheck.lazy defers the component's provider until first access, then returns that
        // same instance on later calls.
        appEntryPointListActivity.partnerConfigurationManager = DoubleCheck.lazy(component.partnerConfigurationManager)
    }

    class SwitchingProvider<T>(
        val component: SetupProcessComponentImpl,
        val subcomponent: DaggerSetupProcessComponent_AEPLA_SubcomponentImpl,
        val providerId: Int,
    ) : Provider<T> {
        // 0 creates the view model, 1 creates the entry points provider factory.
        override fun get(): T {
            return when (providerId) {
                0 -> {
                    @Suppress("UNCHECKED_CAST")
                    AppEntryPointListViewModel(subcomponent.factoryProvider.get() as AndroidAppEntryPointsProvider.Factory) as T
                }

                1 -> {
                    @Suppress("UNCHECKED_CAST")
                    object : AndroidAppEntryPointsProvider.Factory {
                        /**
                         * Each call returns a new provider bound to the given scope; the
                         * application and its package manager come from the component.
                         */
                        override fun create(coroutineScope: CloseableCoroutineScope): AndroidAppEntryPointsProvider {
                            val application = component.application
                            return AndroidAppEntryPointsProvider(
                                application,
                                AndroidModule_PackageManagerFactory.packageManager(application),
                                coroutineScope,
                            )
                        }
                    } as T
                }

                else -> {
                    // Only ids 0 and 1 are built by this class, so any other id fails fast with
                    // the id as the message.
                    throw AssertionError(providerId)
                }
            }
        }
    }
}
