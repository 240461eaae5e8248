/*
 * Sets the IR lock through the XBH middleware on the IO dispatcher. It waits up to the given 2000
 * for a connection before sending the new state.
 */
package sos.control.lock.ir.xbh

import io.torronix.vendor.xbh.middleware.MiddlewareManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.lock.ir.IrLockManager

class XbhIrLockManager(private val xbh: MiddlewareManager) : IrLockManager {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun setLocked(locked: Boolean) = withContext(dispatcher) {
        xbh.waitForConnection(2000)
        xbh.setIrLockState(locked)
    }

}
