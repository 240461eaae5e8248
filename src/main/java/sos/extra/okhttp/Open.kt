package sos.extra.okhttp

import okhttp3.Response

/** The reading and writing streams are established.  */
data class Open(val response: Response) : WebSocketEvent()
