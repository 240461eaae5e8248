/*
 * Turns ethernet on or off and restarts it through the vendor middleware, running each call on the
 * IO dispatcher after a 2000 ms connection wait. A restart issues a root service command and then
 * forces ethernet back on. Set and restart are serialized by one mutex, while the capability
 * checks only wait for the connection.
 */
package sos.control.ethernet.adapter.xbh

import io.torronix.vendor.xbh.middleware.MiddlewareManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import sos.control.ethernet.adapter.EthernetEnabledSetter
import sos.control.ethernet.restart.EthernetRestarter

class XbhEthernetEnabledSetter(private val xbh: MiddlewareManager) : EthernetEnabledSetter, EthernetRestarter {

    private companion object

    private val dispatcher = Dispatchers.IO
    /**
     * Held by both restart and setEnabled, so the enable at the end of a restart cannot interleave
     * with another caller's setEnabled.
     */
    private val mutex = Mutex()

    override suspend fun restart() {
        mutex.withLock {
            withContext(dispatcher) {
                xbh.waitForConnection(2000)
                try {
                    xbh.executeRootCommand("service call ethernet 15 i32 0")
                }
                finally {
                    xbh.setEthernetEnable2(true) // ensure enabled in any case
                }
            }
        }
    }

    override suspend fun setEnabled(enabled: Boolean) {
        mutex.withLock {
            withContext(dispatcher) {
                xbh.waitForConnection(2000)
                xbh.setEthernetEnable2(enabled)
            }
        }
    }

    /**
     * Returns true once the wait returns. Any exception from the wait reaches the caller instead
     * of turning into false.
     */
    override suspend fun canSetEnabled() = withContext(dispatcher) {
        xbh.waitForConnection(2000)
        true
    }

    override suspend fun isRestartSupported() = canSetEnabled()
}
