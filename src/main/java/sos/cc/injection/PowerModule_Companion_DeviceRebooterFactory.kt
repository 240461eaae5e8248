/*
 * Factory that produces the DeviceRebooter on every get() by forwarding all eight candidate
 * providers to PowerModule.DeviceRebooter. The a11y candidate arrives as its generated factory,
 * which also serves as its provider. The runner arrives through Dagger's internal Provider type.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import sos.control.power.DeviceRebooter
import sos.control.power.reboot.a11y.A11yDeviceRebooter_Factory

class PowerModule_Companion_DeviceRebooterFactory(
  @JvmField val a11yFactoryProvider: A11yDeviceRebooter_Factory,
  @JvmField val philipsRcProvider: Provider<out DeviceRebooter>,
  @JvmField val displayProvider: Provider<out DeviceRebooter>,
  @JvmField val benqScalarProvider: Provider<out DeviceRebooter>,
  @JvmField val xbhProvider: Provider<out DeviceRebooter>,
  @JvmField val devicePolicyManagerProvider: Provider<out DeviceRebooter>,
  @JvmField val deviceOwnerProvider: Provider<out DeviceRebooter>,
  @JvmField val runnerProvider: dagger.internal.Provider<out DeviceRebooter>
) : Factory<DeviceRebooter> {

  /**
   * Every argument is passed through as a provider, unresolved, so that PowerModule.DeviceRebooter
   * alone decides which rebooters are created.
   */
  override fun get(): DeviceRebooter = DeviceRebooter(
    a11yFactoryProvider, philipsRcProvider, displayProvider, benqScalarProvider, xbhProvider,
    devicePolicyManagerProvider, deviceOwnerProvider, runnerProvider
  )

  companion object {

    // A static entry point that performs the same forwarding as get() without needing a factory
    // instance.
    @JvmStatic
    fun DeviceRebooter(
      a11y: A11yDeviceRebooter_Factory,
      philipsRc: Provider<out DeviceRebooter>,
      display: Provider<out DeviceRebooter>,
      benqScalar: Provider<out DeviceRebooter>,
      xbh: Provider<out DeviceRebooter>,
      dm: Provider<out DeviceRebooter>,
      deviceOwner: Provider<out DeviceRebooter>,
      runner: Provider<out DeviceRebooter>
    ): DeviceRebooter =
      PowerModule.DeviceRebooter(a11y, philipsRc, display, benqScalar, xbh, dm, deviceOwner, runner)
  }
}
