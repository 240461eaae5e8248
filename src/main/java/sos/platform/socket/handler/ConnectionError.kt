/*
 * Wraps an exception so callers read its cause as non-null.
 */
package sos.platform.socket.handler

class ConnectionError(e: Exception) : RuntimeException(e) {
    /**
     * The constructor passes e as the cause, so this assertion holds.
     */
    override val cause
        get() = super.cause!!
}
