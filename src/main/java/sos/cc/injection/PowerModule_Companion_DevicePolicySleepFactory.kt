/*
 * Factory that builds a DevicePolicySleep on every get(). It resolves the sleep factory and the
 * device-owner component and passes them to PowerModule.DevicePolicySleep.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.control.sleep.devicepolicy.DevicePolicySleep

class PowerModule_Companion_DevicePolicySleepFactory(
  @JvmField val factoryProvider: InstanceFactory<DevicePolicySleep.Factory>,
  @JvmField val deviceOwnerProvider: AdminModule_Companion_DeviceOwnerFactory
) : Factory<DevicePolicySleep> {

  override fun get(): DevicePolicySleep =
    PowerModule.DevicePolicySleep(factoryProvider.get(), deviceOwnerProvider.get())
}
