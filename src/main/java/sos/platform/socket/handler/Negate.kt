/*
 * Returns the logical opposite of the given Boolean; visible only here.
 */
package sos.platform.socket.handler

private class Negate {
    suspend operator fun invoke(value: Boolean): Boolean =
        !value
}
