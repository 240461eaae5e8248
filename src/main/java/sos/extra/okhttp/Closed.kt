package sos.extra.okhttp

/** The web socket has been closed. */
data class Closed(val code: Int, val reason: String) : WebSocketEvent()
