package sos.cc.ui.troubleshooting

/**
 * The platform connection as the troubleshooting screen holds it (see DefaultSocketHandlerProxy).
 */
internal interface SocketHandlerProxy
