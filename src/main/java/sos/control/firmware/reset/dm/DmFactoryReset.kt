/*
 * Implements FactoryReset over a PlatformClient2 on the IO dispatcher, checking access with
 * checkAccess(5) and requesting a firmware factory reset through a raw call.
 */
package sos.control.firmware.reset.dm

import io.torronix.dm.platform.PlatformClient2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.firmware.reset.FactoryReset
import timber.log.Timber

class DmFactoryReset(private val client: PlatformClient2) : FactoryReset {

  private val ioDispatcher = Dispatchers.IO

  /**
   * Whether app can wipe device data.
   *
   * @see PlatformClient2.WhitelistClient2.checkAccess
   */
  override suspend fun canWipeData(): Boolean = withContext(ioDispatcher) {
    // Any Throwable from the access check is logged and reported as no permission.
    try {
      client.whitelistClient.checkAccess(5)
    } catch (e: Throwable) {
      Timber.e(e)
      false
    }
  }

  /**
   * Perform a factory reset.
   */
  override suspend fun wipeData() = withContext(ioDispatcher) {
    // Once this call returns, the next line throws, so wipeData never completes normally.
    client.call("firmware.factory_reset", null, null)
    // This shouldn't happen.
    throw Exception("This shouldn't happen.")
  }

}
