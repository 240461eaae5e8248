/*
 * The three fields start null and are public vars, so readers must expect null until they are set.
 */
package io.torronix.sicp.connection

import okio.BufferedSink
import okio.BufferedSource
import java.io.Closeable

/**
 * One socket to a display and its streams, set once the socket is connected.
 */
abstract class Connection {
    var socket: Closeable? = null
    var source: BufferedSource? = null
    var sink: BufferedSink? = null
}
