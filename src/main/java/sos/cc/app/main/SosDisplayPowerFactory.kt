/*
 * Declares the SosDisplayPower factory and keeps the switching provider so it can reach the
 * component.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.cc.control.power.display.SosDisplayPower

class SosDisplayPowerFactory(
  private val switchingProvider: SwitchingProvider) : SosDisplayPower.Factory
