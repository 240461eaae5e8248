/*
 * Picks the factory reset candidates for this hardware and hands them to FactoryResetFactory. On
 * XBH devices only the XBH provider is passed; everywhere else the list is device policy, device
 * manager, then root, in that order. No provider is invoked here.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import sos.control.firmware.reset.FactoryReset
import sos.control.firmware.reset.FactoryResetFactory
import sos.device.Device

class FirmwareModule_Companion_FactoryResetFactory(
    val devicePolicyProvider: Provider<out FactoryReset>,
    val deviceManagerProvider: Provider<out FactoryReset>,
    val xbhProvider: Provider<out FactoryReset>,
    val rootProvider: dagger.internal.Provider<out FactoryReset>,
) : Factory<FactoryReset> {
    override fun get(): FactoryReset {
        val providers: List<Provider<out FactoryReset>> = if (Device.isXbh) {
            listOf(xbhProvider)
        } else {
            buildList {
                add(devicePolicyProvider)
                add(deviceManagerProvider)
                add(rootProvider)
            }
        }
        // The cast only changes the static element type to match `create`; generic erasure leaves
        // the list object unchanged at runtime.
        @Suppress("UNCHECKED_CAST")
        return FactoryResetFactory.create(providers as List<Provider<FactoryReset>>)
    }
}
