/*
 * Builds CloudControlServiceDelegate objects for the cloud-control injector by joining dozens of
 * dependencies from that injector's component with a lifecycle scope supplied by the caller. The
 * factory keeps only the switching provider and reaches the component through it, so each create
 * call reads the component's fields and provider values at the moment it runs.
 */
package sos.cc.app.main

import androidx.lifecycle.LifecycleCoroutineScopeImpl
import sos.cc.service.CloudControlServiceDelegate

internal class CloudControlServiceDelegateFactoryImpl(
    val provider: AppServiceInjectorComponentImpl.SwitchingProvider<*>
) : CloudControlServiceDelegate.Factory {
    /**
     * Returns a new delegate on every call, and the lifecycle scope is the one argument not taken
     * from the component.
     */
    override fun create(lifecycleScope: LifecycleCoroutineScopeImpl): CloudControlServiceDelegate {
        val component = provider.component
        // Arguments are positional and must match the delegate constructor's order exactly. The
        // permission checker, device owner utils and accessibility manager are resolved with get()
        // here and passed as instances. applicationRestarterProvider and factoryResetProvider are
        // passed as provider objects without get(), so the delegate decides when to resolve them.
        return CloudControlServiceDelegate(
            component.permissionCheckerProvider.get(), component.delegateDependency2,
            component.delegateDependency3, component.delegateDependency4, component.delegateDependency5,
            component.delegateDependency6, component.delegateDependency7, component.delegateDependency8,
            component.delegateDependency9, component.delegateDependency10, component.delegateDependency11,
            component.delegateDependency12, component.applicationRestarterProvider, component.delegateDependency14,
            component.delegateDependency15, component.delegateDependency16, component.delegateDependency17,
            component.delegateDependency18, component.delegateDependency19, component.delegateDependency20,
            component.delegateDependency21, component.delegateDependency22, component.delegateDependency23,
            component.delegateDependency24, component.delegateDependency25, component.delegateDependency26,
            component.delegateDependency27, component.delegateDependency28, component.delegateDependency29,
            component.delegateDependency30, component.delegateDependency31, component.delegateDependency32,
            component.delegateDependency33, component.delegateDependency34, component.delegateDependency35,
            component.delegateDependency36, component.delegateDependency37, component.factoryResetProvider,
            component.delegateDependency39, component.deviceOwnerUtilsProvider.get(),
            component.accessibilityManagerProvider.get(), component.delegateDependency42,
            component.delegateDependency43, component.delegateDependency44, component.delegateDependency45,
            component.delegateDependency46, component.delegateDependency47, component.delegateDependency48,
            component.delegateDependency49, component.delegateDependency50, component.delegateDependency51,
            lifecycleScope
        )
    }
}
