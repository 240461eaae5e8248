package sos.extra.okhttp

/** The peer has indicated they will initiate no further messages. */
data class Closing(val code: Int, val reason: String) : WebSocketEvent()
