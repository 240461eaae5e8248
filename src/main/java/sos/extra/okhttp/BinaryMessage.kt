package sos.extra.okhttp

import okio.ByteString

/** A message from the server as a [ByteString]. */
data class BinaryMessage(val bytes: ByteString) : WebSocketEvent()
