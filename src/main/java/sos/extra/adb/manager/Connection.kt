/*
 * Models an ADB connection's lifecycle as a sealed set of states. Only Connecting and Connected
 * hold a socket. Their owns matches that exact socket, and their release terminates it, marking it
 * closed first so that later release calls do nothing.
 */
package sos.extra.adb.manager

import java.util.concurrent.RejectedExecutionException
import sos.adb.AdbSocket
import sos.adb.AdbStream
import sos.adb.socket.RealAdbSocket

sealed class Connection {

  object Idle : Connection() {
    override fun toString(): String {
      return "Idle"
    }
  }

  class Connecting(val socket: AdbSocket) : Connection() {
    override fun owns(socket: AdbSocket): Boolean = this.socket == socket

    override fun release() {
      // Requires a RealAdbSocket; any other AdbSocket makes this cast throw.
      val realSocket = socket as RealAdbSocket
      if (!realSocket.closed) {
        realSocket.closed = true
        // A RejectedExecutionException from terminate is swallowed, and the socket stays marked
        // closed.
        try {
          realSocket.terminate(null)
        } catch (e: RejectedExecutionException) {
          // Ignored.
        }
      }
    }

    override fun toString(): String {
      return "Connecting($socket)"
    }
  }

  class Connected(
    val socket: AdbSocket,
    val streamFactory: AdbStream.Factory?
  ) : Connection() {
    override fun owns(socket: AdbSocket): Boolean = this.socket == socket

    override fun release() {
      val realSocket = socket as RealAdbSocket
      if (!realSocket.closed) {
        realSocket.closed = true
        try {
          realSocket.terminate(null)
        } catch (e: RejectedExecutionException) {
          // Ignored.
        }
      }
    }

    override fun toString(): String {
      return "Connected($socket)"
    }
  }

  class Terminated(val cause: Throwable?) : Connection() {
    override fun toString(): String {
      return "Terminated($cause)"
    }
  }

  /**
   * Defaults for states without a socket: nothing is owned and release does nothing.
   */
  open fun owns(socket: AdbSocket): Boolean = false

  open fun release() = Unit
}
