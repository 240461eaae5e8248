/*
 * Supplies a DevicePolicyAutoTimeManager by reading the assisted factory and the device-owner
 * component from its two providers. It then builds the manager itself from the factory's delegate
 * providers, without calling the factory's create method. A new manager is constructed on every
 * get call, and nothing is cached between calls.
 */
package sos.cc.injection

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.control.time.auto.android.AndroidAutoTimeManager
import sos.control.time.auto.devicepolicy.DevicePolicyAutoTimeManager
import sos.control.time.auto.devicepolicy.DevicePolicyAutoTimeManager_Factory_Impl

public class TimeManagementModule_Companion_DeviceOwnerAutoTimeManagerFactory(
  public val factoryProvider: InstanceFactory<DevicePolicyAutoTimeManager.Factory>,
  public val deviceOwnerProvider: AdminModule_Companion_DeviceOwnerFactory,
) : Factory<DevicePolicyAutoTimeManager> {
  public override fun `get`(): DevicePolicyAutoTimeManager {
    val factory = factoryProvider.get()
    val deviceOwner: ComponentName = deviceOwnerProvider.get()
    // Builds the manager the same way the assisted factory implementation does.
    val delegateFactory = (factory as DevicePolicyAutoTimeManager_Factory_Impl).delegateFactory
    // This requires the bound factory to be the generated implementation, because its delegate is
    // the only source here of both the Android auto-time manager and the DevicePolicyManager.
    val androidManager: AndroidAutoTimeManager = delegateFactory.androidAutoTimeManagerProvider.get()
    val devicePolicyManager: DevicePolicyManager = delegateFactory.devicePolicyManagerProvider.get()
    return DevicePolicyAutoTimeManager(androidManager, devicePolicyManager, deviceOwner)
  }
}
