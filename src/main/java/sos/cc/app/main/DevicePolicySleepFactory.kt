/*
 * Declares the DevicePolicySleep factory, which keeps a star-projected switching provider for
 * reaching the component.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.control.sleep.devicepolicy.DevicePolicySleep

class DevicePolicySleepFactory(
  private val switchingProvider: SwitchingProvider<*>) : DevicePolicySleep.Factory
