package sos.platform.socket.handler

import okhttp3.HttpUrl

/**
 * The parts of a socket config whose change needs a new connection.
 */
internal data class EssentialSocketConfig(
    val uri: HttpUrl?,
    val driver: String?,
)
