package sos.extra.okhttp

import okhttp3.Response

/** A failure of the web socket, with the response if there was one. */
data class Failure(val t: Exception, val response: Response?) : WebSocketEvent()
