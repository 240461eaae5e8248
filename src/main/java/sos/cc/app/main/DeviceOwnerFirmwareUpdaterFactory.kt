/*
 * Declares the internal DeviceOwnerFirmwareUpdater factory, which keeps a star-projected switching
 * provider for reaching the component.
 */
package sos.cc.app.main

import sos.cc.app.main.MainProcessComponentImpl.SwitchingProvider
import sos.control.firmware.update.devicepolicy.DeviceOwnerFirmwareUpdater

internal class DeviceOwnerFirmwareUpdaterFactory(
  private val switchingProvider: SwitchingProvider<*>) : DeviceOwnerFirmwareUpdater.Factory
