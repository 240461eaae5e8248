@file:JvmName("ProcessLogger")

package sos.extra.cmd.runner

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import timber.log.Tree

/**
 * Drains stdout (priority 4, info) and stderr (priority 5, warn) of this process into [logger]
 * and returns a view of the process whose streams are no longer accessible.
 */
@OptIn(DelicateCoroutinesApi::class)
public fun Process.logProcessStreams(logger: Tree): Process {
    // GlobalScope on the IO dispatcher keeps the readers running after this returns, until each
    // stream reaches end of input.
    val scope = GlobalScope + Dispatchers.IO
    // A read failure is logged at error priority here rather than propagating to the caller.
    val handler = CoroutineExceptionHandler { _, ex ->
        // priority 6: error
        if (logger.isLoggable(Log.ERROR, null))
            logger.rawLog(Log.ERROR, null, ex, "Failed to read stream.")
    }
    (scope + handler).run {
        // Stdout and stderr are read in separate coroutines, so a full pipe on one cannot stall
        // the other.
        launch {
            inputStream.bufferedReader().use {
                it.lineSequence().forEach { line ->
                    if (logger.isLoggable(Log.INFO, null))
                        logger.rawLog(Log.INFO, null, null, line)
                }
            }
        }
        launch {
            errorStream.bufferedReader().use {
                it.lineSequence().forEach { line ->
                    if (logger.isLoggable(Log.WARN, null))
                        logger.rawLog(Log.WARN, null, null, line)
                }
            }
        }
    }
    // The streams now belong to the readers above, so the returned view hides them.
    return ProcessWithoutStreams(this)
}
