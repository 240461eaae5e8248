/*
 * Creates a DeviceOwnerLauncherSetter from the device owner component and a DevicePolicyManager.
 * The manager is taken from the provider held by the bound factory's delegate, not by calling the
 * factory itself. Each get() returns a new setter.
 */
package sos.cc.injection

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.extra.launcher.devicepolicy.DeviceOwnerLauncherSetter
import sos.extra.launcher.devicepolicy.DeviceOwnerLauncherSetter_Factory_Impl

public class SystemLauncherModule_Companion_DeviceOwnerLauncherSetterFactory(
  private val launcherSetterFactory: InstanceFactory<DeviceOwnerLauncherSetter.Factory>,
  private val deviceOwner: AdminModule_Companion_DeviceOwnerFactory
) : Factory<DeviceOwnerLauncherSetter> {
  public override fun `get`(): DeviceOwnerLauncherSetter {
    val factory = launcherSetterFactory.get()
    val name: ComponentName = deviceOwner.get()
    // The cast requires the bound factory to be DeviceOwnerLauncherSetter_Factory_Impl; any other
    // implementation throws ClassCastException.
    val manager: DevicePolicyManager =
        (factory as DeviceOwnerLauncherSetter_Factory_Impl).delegateFactory.devicePolicyManagerProvider.get()
    return DeviceOwnerLauncherSetter(manager, name)
  }
}
