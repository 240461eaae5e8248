/*
 * Each transport supplies a Factory that opens a connection of its own type T to a URI, with the
 * timeout in milliseconds.
 */
package sos.adb

import java.net.URI

/**
 * A transport that an ADB socket runs over, chosen by the scheme of the socket's URI.
 */
interface Endpoint {
    interface Factory<T> {
        /** Connects to [uri], giving up after [connectTimeout] milliseconds. */
        fun connect(uri: URI, connectTimeout: Int): T
    }
}
