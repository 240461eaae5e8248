/*
 * Reads files with a root cat command through the vendor middleware, on the IO dispatcher.
 */
package sos.control.ethernet.adapter.xbh

import io.torronix.vendor.xbh.middleware.MiddlewareManager
import java.io.File
import java.nio.charset.Charset
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.ethernet.adapter.FileReader

class XbhFileReader(private val xbh: MiddlewareManager) : FileReader {

    private val dispatcher = Dispatchers.IO

    /**
     * The charset is ignored. The result is the raw output of the command, and no connection wait
     * is done first.
     */
    override suspend fun readString(file: File, charset: Charset): String = withContext(dispatcher) {
        xbh.executeRootCommand("cat $file")
    }

    override suspend fun canRead(file: File) =  withContext(dispatcher) {
        try {
            // Only the middleware connection is probed, not the file. A TimeoutException within
            // 5000 ms gives false, and other exceptions propagate.
            xbh.waitForConnection(5000)
            true
        }
        catch (e: TimeoutException) {
            false
        }
    }
}
