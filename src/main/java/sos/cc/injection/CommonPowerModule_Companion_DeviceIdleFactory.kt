/*
 * Hands both DeviceIdle providers, unresolved, to DeviceIdleFactory.create, which picks one; it
 * takes dmProvider first, the reverse of the constructor order.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import sos.extra.deviceidle.DeviceIdle
import sos.extra.deviceidle.DeviceIdleFactory

class CommonPowerModule_Companion_DeviceIdleFactory(
    val idleRunnerProvider: dagger.internal.Provider<out DeviceIdle>,
    val dmProvider: Provider<out DeviceIdle>,
) : Factory<DeviceIdle> {
    override fun get(): DeviceIdle = DeviceIdleFactory.create(dmProvider, idleRunnerProvider)
}
