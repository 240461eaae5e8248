/*
 * Implements DevicePolicyFactoryReset.Factory; its single property is the SwitchingProvider passed
 * to the constructor.
 */
package sos.cc.app.main

import sos.cc.app.main.MainProcessComponentImpl.SwitchingProvider
import sos.control.firmware.reset.devicepolicy.DevicePolicyFactoryReset

internal class DevicePolicyFactoryResetFactoryImpl(
	val `provider`: SwitchingProvider<*>,
) : DevicePolicyFactoryReset.Factory
