/*
 * Turns queued payload chunks into an InputStream. Reads drain a local buffer and refill it from
 * the queue one chunk at a time. A failed chunk is rethrown to the reader, while EOFException
 * becomes end of stream.
 */
package sos.adb.shell

import java.io.EOFException
import java.io.InputStream
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import okio.Buffer
import okio.ByteString

internal class ShellInputStream(private val stream: AdbShellStream) : InputStream() {
  val queue = LinkedBlockingQueue<Result<ByteString>>()
  private val buffer = Buffer()
  private val closed = AtomicBoolean()

  private fun fill() {
    // After close, poll never waits and an empty queue means end of stream. Before close, take
    // waits for the next chunk.
    if (closed.get()) {
      buffer.write(queue.poll()?.getOrThrow() ?: throw EOFException())
    } else {
      buffer.write(queue.take().getOrThrow())
    }
  }

  override fun close() {
    if (closed.compareAndSet(false, true)) {
      stream.close()
      // The queued failure wakes any reader blocked in take.
      queue.put(Result.failure(EOFException()))
    }
  }

  override fun read(): Int {
    return try {
      buffer.readByte().toInt() and 0xFF
    } catch (_: EOFException) {
      try {
        fill()
        buffer.readByte().toInt() and 0xFF
      } catch (_: EOFException) {
        -1
      }
    }
  }

  override fun read(b: ByteArray, off: Int, len: Int): Int {
    var read = buffer.read(b, off, len)
    if (read == -1) {
      try {
        fill()
        read = buffer.read(b, off, len)
      } catch (_: EOFException) {}
    }
    return read
  }
}
