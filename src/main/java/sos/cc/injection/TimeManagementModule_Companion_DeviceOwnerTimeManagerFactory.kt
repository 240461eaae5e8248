/*
 * Supplies a DevicePolicyTimeManager by reading the assisted factory and the device-owner
 * component from its providers. It takes only the DevicePolicyManager from the factory's delegate
 * and constructs the manager directly, building a new one on every get call.
 */
package sos.cc.injection

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.control.time.devicepolicy.DevicePolicyTimeManager
import sos.control.time.devicepolicy.DevicePolicyTimeManager_Factory_Impl

public class TimeManagementModule_Companion_DeviceOwnerTimeManagerFactory(
  public val factoryProvider: InstanceFactory<DevicePolicyTimeManager.Factory>,
  public val deviceOwnerProvider: AdminModule_Companion_DeviceOwnerFactory,
) : Factory<DevicePolicyTimeManager> {
  public override fun `get`(): DevicePolicyTimeManager {
    // The bound factory must be the generated implementation, since the DevicePolicyManager is
    // read from its delegate below.
    val factory = factoryProvider.get()
    val deviceOwner: ComponentName = deviceOwnerProvider.get()
    // Builds the manager the same way the assisted factory implementation does.
    val devicePolicyManager: DevicePolicyManager =
        (factory as DevicePolicyTimeManager_Factory_Impl).delegateFactory.devicePolicyManagerProvider.get()
    return DevicePolicyTimeManager(devicePolicyManager, deviceOwner)
  }
}
