/*
 * Sends a process's stdin through its shell stream. Every write and close first requires
 * closedFuture to hold true. Any IOException closes the shell stream before it is rethrown.
 */
package sos.adb.shell

import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean
import okio.ByteString
import okio.ByteString.Companion.toByteString

internal class ShellOutputStream(private val process: ShellProcess) : OutputStream() {
  private val closed = AtomicBoolean()

  override fun close() {
    // Only the first close acts. Framed streams get an empty CLOSE_STDIN packet, and unframed ones
    // send nothing.
    if (closed.compareAndSet(false, true)) {
      try {
        if (!process.closedFuture.get()) throw IOException("closed")
        if (process.stream.framed) {
          process.stream.stream.write(ShellPacket(StreamType.CLOSE_STDIN, ByteString.EMPTY).encode())
        }
      } catch (e: IOException) {
        process.stream.close()
        throw e
      }
    }
  }

  override fun write(b: Int) {
    try {
      if (!process.closedFuture.get()) throw IOException("closed")
      // Only the low eight bits of b are sent.
      process.stream.write(byteArrayOf(b.toByte()).toByteString())
    } catch (e: IOException) {
      process.stream.close()
      throw e
    }
  }

  override fun write(b: ByteArray, off: Int, len: Int) {
    try {
      if (!process.closedFuture.get()) throw IOException("closed")
      // Sends b[off] through b[off + len - 1] as one chunk.
      process.stream.write(b.toByteString(off, len))
    } catch (e: IOException) {
      process.stream.close()
      throw e
    }
  }
}
