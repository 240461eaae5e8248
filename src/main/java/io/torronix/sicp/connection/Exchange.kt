/*
 * Holds no state of its own: each call forwards to Transmitter.messageDone with flags marking the
 * request or the reply half.
 */
package io.torronix.sicp.connection

import java.io.IOException

/**
 * One request and its reply over [codec]; reports each finished half to the [transmitter].
 */
internal class Exchange(
    private val transmitter: Transmitter,
    val codec: ExchangeCodec
) {
    fun requestDone(e: IOException? = null): IOException? = transmitter.messageDone(this, true, false, e)

    fun responseDone(e: IOException? = null): IOException? = transmitter.messageDone(this, false, true, e)
}
