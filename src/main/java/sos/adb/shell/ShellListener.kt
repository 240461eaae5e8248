/*
 * Receives stream events and routes them to one ShellProcess per stream, created on first use. In
 * shell v2 mode, incoming bytes are split into packets with a one-byte type and a four-byte
 * little-endian length. Stdout and stderr packets go to the matching streams, and exit packets
 * finish the process. Otherwise each chunk goes straight to stdout. Closing, remote close and
 * failure all finish the process with -1.
 */
package sos.adb.shell

import java.util.WeakHashMap
import okio.Buffer
import okio.ByteString
import sos.adb.AdbStream
import sos.adb.AdbStreamListener
import sos.adb.shell.StreamType.CLOSE_STDIN
import sos.adb.shell.StreamType.EXIT
import sos.adb.shell.StreamType.STDERR
import sos.adb.shell.StreamType.STDIN
import sos.adb.shell.StreamType.STDOUT
import sos.adb.shell.StreamType.WINDOW_SIZE_CHANGE

internal class ShellListener(
  private val shellV2: Boolean
) : AdbStreamListener {
  /**
   * Weak keys let an entry go once its stream is no longer referenced elsewhere.
   */
  private val processes = WeakHashMap<AdbStream, ShellProcess>(1)

  /** Bytes of a packet that has not yet arrived whole, kept per stream for its next chunk. */
  private val pending = WeakHashMap<AdbStream, Buffer>(1)

  override fun onReady(stream: AdbStream) {
    // Sets closedFuture to true, which ShellOutputStream requires before any write or close.
    processFor(stream).closedFuture.set(true)
  }

  override fun onClosed(stream: AdbStream) {
    processFor(stream).finish(-1)
  }

  override fun onData(stream: AdbStream, bytes: ByteString) {
    if (shellV2) {
      val buffer = pending.getOrPut(stream) { Buffer() }
      buffer.write(bytes)
      val packets = mutableListOf<ShellPacket>()
      while (buffer.size >= 5L) {
        val header = buffer.peek()
        val typeId = header.readByte().toInt() and 0xFF
        // For example, bytes 01 03 00 00 00 61 62 63 give type id 1 and size 3, with the length
        // read as unsigned.
        val size = header.readIntLe().toLong() and 0xFFFFFFFFL
        // A packet running past this chunk ends parsing; its bytes stay in the buffer for the
        // next call.
        if (size > buffer.size - 5L) break
        buffer.skip(5L)
        val payload = buffer.readByteString(size)
        // An unknown type id drops its payload, which is already consumed, and parsing moves on.
        val streamType = StreamType.values().getOrNull(typeId) ?: continue
        packets += ShellPacket(streamType, payload)
      }

      packets
        .forEach { (streamType, payload) ->
          val process = processFor(stream)
          when (streamType) {
            // Incoming STDIN, CLOSE_STDIN and WINDOW_SIZE_CHANGE packets throw AssertionError out
            // of onData.
            STDIN -> throw AssertionError()
            STDOUT -> {
              (process.inputStream as ShellInputStream).queue.put(Result.success(payload))
            }
            STDERR -> {
              (process.errorStream as ShellInputStream).queue.put(Result.success(payload))
            }
            EXIT -> {
              // The exit code is the first byte, unsigned (0..255). An empty payload gives -1.
              process.finish(if (payload.size > 0) payload[0].toInt() and 0xFF else -1)
            }
            CLOSE_STDIN -> throw AssertionError()
            WINDOW_SIZE_CHANGE -> throw AssertionError()
            else -> {}
          }
        }
    } else {
      (processFor(stream).inputStream as ShellInputStream).queue.put(Result.success(bytes))
    }
  }

  override fun onRemoteClose(stream: AdbStream) {
    processFor(stream).finish(-1)
  }

  override fun onFailure(stream: AdbStream, e: Throwable) {
    processFor(stream).finish(-1)
  }

  fun processFor(stream: AdbStream): ShellProcess {
    return processes.getOrPut(stream) {
      ShellProcess(stream = AdbShellStream(stream, shellV2))
    }
  }
}
