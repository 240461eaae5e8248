package sos.cc.app.main

import sos.control.time.devicepolicy.DevicePolicyTimeManager

/**
 * Implements DevicePolicyTimeManager.Factory around the main switching provider and adds no
 * members.
 */
internal class DevicePolicyTimeManagerFactory(
    val provider: MainProcessComponentImpl.SwitchingProvider<*>
) : DevicePolicyTimeManager.Factory
