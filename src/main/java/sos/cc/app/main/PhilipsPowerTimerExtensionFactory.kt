/*
 * Declares the factory for this power timer extension, which keeps a star-projected switching
 * provider for reaching the component.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.control.timer.power.philips.PhilipsPowerTimerExtension

class PhilipsPowerTimerExtensionFactory(
  private val switchingProvider: SwitchingProvider<*>) : PhilipsPowerTimerExtension.Factory
