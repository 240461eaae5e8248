package sos.control.power.reboot.xbh

import io.torronix.cc.vendor.xbh.middleware.MiddlewareManager

import sos.control.power.DeviceRebooter

class XbhRebooter(private val middlewareManager: MiddlewareManager) : DeviceRebooter {
  override suspend fun reboot() =
    middlewareManager.isSupported()

  /**
   * Sends the middleware a single "reboot" command string and returns without awaiting any result.
   */
  override suspend fun rebootViaMiddleware() {
    middlewareManager.sendCommand("reboot")
  }
}
