/*
 * Closing shuts the socket first, then runs the permit-release callback.
 */
package net.valroza.guard

import java.io.Closeable
import java.net.Socket

class SocketPermitCloser(
    val socket: Socket,
    val permitReleaser: () -> Unit
) : Closeable {
    override fun close() {
        socket.close()
        permitReleaser()
    }
}
