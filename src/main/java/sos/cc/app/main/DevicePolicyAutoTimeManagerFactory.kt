package sos.cc.app.main

import sos.control.time.auto.devicepolicy.DevicePolicyAutoTimeManager

/**
 * Implements DevicePolicyAutoTimeManager.Factory around the main switching provider and adds no
 * members.
 */
internal class DevicePolicyAutoTimeManagerFactory(
    val provider: MainProcessComponentImpl.SwitchingProvider<*>
) : DevicePolicyAutoTimeManager.Factory
