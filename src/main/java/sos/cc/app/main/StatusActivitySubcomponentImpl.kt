/*
 * Fills StatusActivity's fields when inject runs. Most values are fetched eagerly from the
 * component's graphs, deviceInfo alone is deferred behind a Lazy, and a new NetworkInfoCollector
 * is built on each injection.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import dagger.internal.DoubleCheck
import sos.cc.ui.status.NetworkInfoCollector
import sos.cc.ui.status.StatusActivity

/** StatusActivity's injector: the status it shows, from the process graph. */
internal class StatusActivitySubcomponentImpl(
    private val component: MainProcessComponentImpl,
) : AndroidInjector<StatusActivity> {

    override fun inject(instance: StatusActivity) {
        instance.displayPower = component.deviceGraph.displayPowerProvider.get()
        instance.buildType = "release"
        instance.kioskManager = component.serviceGraph.kioskManagerProvider.get()
        // The lambda delays identityGraph.deviceInfo.get() until the Lazy is first read, and
        // DoubleCheck then caches that result for later reads.
        instance.deviceInfo = DoubleCheck.lazy(javax.inject.Provider<Any> { component.identityGraph.deviceInfo.get() })
        instance.deviceAssignment = component.deviceAssignmentProvider.get()
        instance.statusFlow = component.platformGraph.serviceStatusProvider.get()
        instance.networkChecker = component.platformGraph.networkCheckerProvider.get()
        instance.networkInfoCollector = NetworkInfoCollector(component.networkGraph.networkInfoProviderProvider.get())
        instance.ntpManager = component.serviceGraph.ntpManagerProvider.get()
    }
}
