/*
 * Injects the dangerous-actions dialog fragment with a list of six actions assembled from the main
 * component's providers. The getter rebuilds the list every time it is read, so each injection
 * gets new action objects, although the providers behind them may return shared instances.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import dagger.internal.Preconditions
import sos.cc.injection.DemoModeModule_Companion_DeviceUidGeneratorFactory
import sos.cc.ui.dangerous.AcquireDeviceOwner
import sos.cc.ui.dangerous.ClearData
import sos.cc.ui.dangerous.ClearDemoMode
import sos.cc.ui.dangerous.DangerousAction
import sos.cc.ui.dangerous.DangerousActionsDialogFragment
import sos.cc.ui.dangerous.FactoryReset
import sos.cc.ui.dangerous.ReleaseDeviceOwner
import sos.cc.ui.dangerous.Uninstall
import sos.demo.datastore.SynchronizedDataStoreListDemoMode

internal class DADF_SubcomponentImpl(
    val component: MainProcessComponentImpl
) : AndroidInjector<DangerousActionsDialogFragment> {
    override fun inject(dangerousActionsDialogFragment: DangerousActionsDialogFragment) {
        injectDangerousActionsDialogFragment(dangerousActionsDialogFragment)
    }

    private fun injectDangerousActionsDialogFragment(
        dangerousActionsDialogFragment: DangerousActionsDialogFragment
    ): DangerousActionsDialogFragment {
        val list = dangerousActions
        // Injection stops at this check if the list is null, and a listOf result is never null.
        Preconditions.checkNotNullFromProvides(list)
        dangerousActionsDialogFragment.dangerousActions = list
        return dangerousActionsDialogFragment
    }

    private val dangerousActions: List<DangerousAction>
        get() {
            // The acquire-device-owner factory is fetched only so its component can be reached
            // through the cast below. The admin component name goes to AcquireDeviceOwner.
            val factory = component.acquireDeviceOwnerFactoryProvider.get()
            val admin = component.adminComponentNameProvider.get()
            // The acquire action is built directly from the factory implementation's component.
            val factoryImpl = factory as AcquireDeviceOwnerFactoryImpl
            // The cast above throws ClassCastException if the provider returns any other Factory
            // implementation. The fragment receives the actions in this order: acquire, release,
            // clear demo mode, clear data, uninstall, factory reset. ClearDemoMode gets a
            // SynchronizedDataStoreListDemoMode built from the demo-mode data stores and a device
            // UID generator, plus a new socket auth storage and the restarter. ClearData and
            // Uninstall each wrap their own new ReleaseDeviceOwner.
            return listOf<DangerousAction>(
                AcquireDeviceOwner(factoryImpl.provider.component.deviceOwnerUtilsProvider.get(), admin),
                ReleaseDeviceOwner(component.deviceOwnerUtilsProvider.get()),
                ClearDemoMode(
                    SynchronizedDataStoreListDemoMode(
                        component.demoModeDataStoresProvider.get(),
                        DemoModeModule_Companion_DeviceUidGeneratorFactory.deviceUidGenerator()
                    ),
                    component.dataMarkerFactoryProvider.get(),
                    component.newSocketAuthStorage(), component.applicationRestarterProvider.get()
                ),
                ClearData(ReleaseDeviceOwner(component.deviceOwnerUtilsProvider.get()), component.activityManager()),
                Uninstall(ReleaseDeviceOwner(component.deviceOwnerUtilsProvider.get()), component.application),
                FactoryReset(component.factoryResetProvider.get())
            )
        }
}
