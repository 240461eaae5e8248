package sos.platform.socket.handler

internal fun SocketHandler2.logRestartingSocket() {
  // rawLog is called only when the logger accepts this level.
  if (logger.isLoggable(3, null)) {
    logger.rawLog(3, null, null, "Restarting SocketHandler...")
  }
}
