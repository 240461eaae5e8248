package sos.platform.socket.handler

import sos.platform.socket.ConnectionStatus

/** Determines whether [status] is a terminal connection status. */
internal suspend fun isTerminalStatus(status: ConnectionStatus): Boolean = status.terminal
