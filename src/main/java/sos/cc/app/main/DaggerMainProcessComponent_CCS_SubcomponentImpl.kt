/*
 * Injects a CloudControlService by setting its delegate factory. The factory comes from a
 * switching provider wrapped in SingleCheck, so within one injector the first get() builds a
 * CloudControlServiceDelegateFactoryImpl and later calls return that same object. Each new
 * injector has its own cached factory.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import dagger.internal.Provider
import dagger.internal.SingleCheck
import sos.cc.service.CloudControlServiceDelegate
import sos.cc.service.server.impl.CloudControlService

internal class AppServiceInjectorComponentImpl(
    component: MainProcessComponentImpl
) : AndroidInjector<CloudControlService> {

    val delegateFactoryProvider: Provider<CloudControlServiceDelegate.Factory> = SingleCheck.provider(
        SwitchingProvider<CloudControlServiceDelegate.Factory>(component)
    )

    override fun inject(cloudControlService: CloudControlService) {
        injectCloudControlService(cloudControlService)
    }

    private fun injectCloudControlService(
        cloudControlService: CloudControlService
    ): CloudControlService {
        // The service is returned only for chaining, and inject discards it.
        cloudControlService.delegateFactory = delegateFactoryProvider.get()
        return cloudControlService
    }

    /**
     * Every get() returns a new CloudControlServiceDelegateFactoryImpl that points back at this
     * provider. The unchecked cast relies on T being CloudControlServiceDelegate.Factory, which is
     * how the provider is created above.
     */
    @Suppress("unchecked_cast", "RedundantNullableReturnType")
    class SwitchingProvider<T : Any>(
        val component: MainProcessComponentImpl
    ) : Provider<T> {
        override fun get(): T {
            return CloudControlServiceDelegateFactoryImpl(this) as T
        }
    }
}
