/*
 * Creates a DeviceOwnerLauncherSetter for a launcher component name, which may be null. It pairs
 * the name with a device policy manager that newDevicePolicyManager on the component returns each
 * time create is called.
 */
package sos.cc.app.main

import android.content.ComponentName
import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.extra.launcher.devicepolicy.DeviceOwnerLauncherSetter

class DeviceOwnerLauncherSetterFactory(
  private val switchingProvider: SwitchingProvider<*>) : DeviceOwnerLauncherSetter.Factory {
  public override fun create(name: ComponentName?): DeviceOwnerLauncherSetter = run {
    val component = switchingProvider.component
    val devicePolicyManager = component.newDevicePolicyManager()
    DeviceOwnerLauncherSetter(devicePolicyManager, name)
  }
}
