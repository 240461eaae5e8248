/*
 * Maps a throwable to its direct cause, or null without one.
 */
package sos.platform.socket.handler

private object CauseChain : (Throwable) -> Throwable? by { it.cause }
