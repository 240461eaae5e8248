/*
 * Declares the factory for this power timer extension and keeps the switching provider so it can
 * reach the component.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.control.timer.power.benq.BenqPowerTimerExtension

class BenqPowerTimerExtensionFactory(
  private val switchingProvider: SwitchingProvider) : BenqPowerTimerExtension.Factory
