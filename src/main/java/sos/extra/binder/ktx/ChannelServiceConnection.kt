/*
 * Turns service connection events into values on a coroutine producer channel: a connection sends
 * whatever block builds from the binder, a disconnect sends null, and a dead or null binding
 * closes the channel with a matching exception. Each event is first logged at verbose level when
 * the logger allows it.
 */
package sos.extra.binder.ktx

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

import timber.log.Tree

internal class ChannelServiceConnection<T : Any>(
    val channel: ProducerScope<T?>,
    val tag: String?,
    val logger: Tree,
    val block: (IBinder) -> T?,
) : ServiceConnection {
    override fun onBindingDied(name: ComponentName) {
        if (logger.isLoggable(Log.VERBOSE, null)) {
            logger.rawLog(Log.VERBOSE, null, null, "\u23f9\ufe0f ${name.flattenToShortString()}")
        }
        channel.close(BindingDiedException(name))
    }

    override fun onNullBinding(name: ComponentName) {
        if (logger.isLoggable(Log.VERBOSE, null)) {
            logger.rawLog(Log.VERBOSE, null, null, "\ud83c\udd7e\ufe0f ${name.flattenToShortString()}")
        }
        channel.close(NullBindingException(name))
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        if (logger.isLoggable(Log.VERBOSE, null)) {
            logger.rawLog(Log.VERBOSE, null, null, "\u25b6\ufe0f ${name.flattenToShortString()}")
        }
        // trySendBlocking holds the callback thread until the channel takes the value; a null from
        // block looks like a disconnect to collectors.
        channel.trySendBlocking(block(service))
    }

    override fun onServiceDisconnected(name: ComponentName) {
        if (logger.isLoggable(Log.VERBOSE, null)) {
            logger.rawLog(Log.VERBOSE, null, null, "\u23f8\ufe0f ${name.flattenToShortString()}")
        }
        channel.trySendBlocking(null)
    }

    override fun toString(): String {
        return super.toString() + '[' + tag + "]"
    }
}
