/*
 * Writes stdin bytes to a stream, wrapping each chunk in a STDIN packet when framed, and closes
 * the stream while holding the real stream's lock.
 */
package sos.adb.shell

import java.io.Closeable
import java.io.IOException
import okio.ByteString
import sos.adb.AdbStream
import sos.adb.stream.RealAdbStream

internal class AdbShellStream(val stream: AdbStream, val framed: Boolean) : Closeable {
  fun write(string: ByteString) {
    if (framed) {
      // A false result from write is reported as IOException("closed").
      if (!stream.write(ShellPacket(StreamType.STDIN, string).encode())) {
        throw IOException("closed")
      }
    } else if (!stream.write(string)) {
      throw IOException("closed")
    }
  }

  override fun close() {
    val realStream = stream as RealAdbStream
    synchronized(realStream.lock) {
      realStream.sendClose()
    }
  }
}
