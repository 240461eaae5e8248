package sos.cc.app.main

import dagger.android.AndroidInjector
import dagger.internal.DoubleCheck

import sos.cc.injection.InfoModule_Companion_NetworkInfoProviderFactory
import sos.cc.injection.ServiceStatusModule_ServiceStatusFlowFactory
import sos.cc.ui.status.NetworkInfoCollector
import sos.cc.ui.status.StatusActivity
import sos.control.kiosk.KioskManager
import sos.control.power.DisplayPower
import sos.identity.IdentityManager
import sos.net.NetworkChecker
import sos.platform.socket.handler.SocketHandler

internal class StatusActivitySubcomponentImpl(
    private val component: MainProcessComponentImpl,
) : AndroidInjector<StatusActivity> {

    override fun inject(instance: StatusActivity) {
        // Each cast requires its provider to yield that exact type, or injection throws
        // ClassCastException.
        instance.displayPower = component.defaultPowerTimerHooksDelegate.get() as DisplayPower
        // This is always the literal "release", whatever build is running.
        instance.buildType = "release"
        instance.kioskManager = component.hotelModeSettings.get() as KioskManager
        instance.deviceInfo = DoubleCheck.lazy(component.buildInfoProvider)
        instance.deviceAssignment = component.getDeviceAssignment()
        // The flow's identity, network, socket and assignment inputs are all fetched now, during
        // injection, not when the flow is collected.
        instance.statusFlow = ServiceStatusModule_ServiceStatusFlowFactory.createFlow(
            component.applicationContextProvider.get() as IdentityManager,
            component.networkChecker.get() as NetworkChecker,
            component.socketDependency.get() as SocketHandler,
            component.getDeviceAssignment(),
        )
        instance.networkChecker = component.networkChecker.get() as NetworkChecker
        // The collector is given a provider built from both the KitKat and the Marshmallow
        // variants on every injection.
        instance.networkInfoCollector = NetworkInfoCollector(
            InfoModule_Companion_NetworkInfoProviderFactory.provideNetworkInfoProvider(
                component.kitkatNetworkInfoProvider,
                component.marshmallowNetworkInfoProvider
            )
        )
    }
}
