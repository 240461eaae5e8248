/*
 * Wraps a FileObserver as a flow of CREATE and DELETE event codes for this path; the flow
 * completes when the watched path itself is deleted.
 */
package sos.extra.kotlinx.coroutines

import android.os.FileObserver

import java.io.File
import java.util.Collections

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.channelFlow

// Holds strong references to the active observers
private val globalFileObservers = Collections.synchronizedList(mutableListOf<FileObserver>())

fun File.watch() = channelFlow<Int> {
    val listener = object : FileObserver(path, FileObserver.CREATE or FileObserver.DELETE or FileObserver.DELETE_SELF) {
        override fun onEvent(event: Int, path: String?) {
            if (event == DELETE_SELF) close()
            else trySendBlocking(event)
        }
    }
    globalFileObservers.add(listener)
    listener.startWatching()
    awaitClose {
        listener.stopWatching()
        globalFileObservers.remove(listener)
    }
}
