package sos.extra.okhttp

/** A message from the server as a [String]. */
data class TextMessage(val text: String) : WebSocketEvent()
