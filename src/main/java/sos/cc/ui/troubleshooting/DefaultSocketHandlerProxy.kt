/*
 * Reconnects the wrapped socket handler by disconnecting it and then connecting it again, in that
 * order.
 */
package sos.cc.ui.troubleshooting

import sos.platform.socket.handler.SocketHandler

internal class DefaultSocketHandlerProxy(
    private val socketHandler: SocketHandler,
): SocketHandlerProxy {
    override fun reconnect() {
        socketHandler.disconnect()
        socketHandler.connect()
    }
}
