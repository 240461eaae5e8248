/*
 * Declares the InvalidBaseUrlResolvingFirmwareUpdateHelper factory, whose only stored dependency
 * is the switching provider.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.control.firmware.update.helper.InvalidBaseUrlResolvingFirmwareUpdateHelper

class InvalidBaseUrlResolvingFirmwareUpdateHelperFactory(
  private val switchingProvider: SwitchingProvider) : InvalidBaseUrlResolvingFirmwareUpdateHelper.Factory
