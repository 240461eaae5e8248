package sos.cc.ui.troubleshooting

/**
 * The platform connection as the troubleshooting screen holds it (see DefaultSocketHandlerProxy).
 */
internal interface SocketHandlerProxy {
    /** Drops the platform connection and opens it again. */
    fun reconnect()
}
