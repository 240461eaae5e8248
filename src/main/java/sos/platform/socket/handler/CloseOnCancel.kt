/*
 * Returns a handler that closes the resource, ignoring the passed throwable.
 */
package sos.platform.socket.handler

internal fun closeOnCancel(job: AutoCloseable): (Throwable) -> Unit =
  {
    job.close()
  }
