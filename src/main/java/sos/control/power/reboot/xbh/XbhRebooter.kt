/*
 * Reboots the device through the vendor middleware, running every middleware call on the IO
 * dispatcher; both methods first wait up to 2000 ms for the middleware connection.
 */
package sos.control.power.reboot.xbh

import io.torronix.vendor.xbh.middleware.MiddlewareManager
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sos.control.power.DeviceRebooter

class XbhRebooter(private val middlewareManager: MiddlewareManager) : DeviceRebooter {
  /** Whether the middleware connects within 2 s. */
  override suspend fun canRebootDevice() = withContext(Dispatchers.IO) {
    try { middlewareManager.waitForConnection(2000); true } catch (e: TimeoutException) { false }
  }

  override suspend fun rebootDevice() {
    withContext(Dispatchers.IO) {
      // A TimeoutException from this wait is not caught here, so the reboot command below is
      // skipped and the caller gets the exception.
      middlewareManager.waitForConnection(2000)
      middlewareManager.executeRootCommand("reboot")
    }
  }
}
