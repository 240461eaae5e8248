/*
 * Models one protocol message as six 32-bit header words plus a payload, and writes the header in
 * little-endian order. The shorter constructors work out the other values from the payload. The
 * length is the payload size and the checksum is the sum of its unsigned bytes, or 0 when skipped.
 * The magic is the bitwise complement of the command. The full constructor takes all seven values
 * as given. The companion builds CNXN messages from a ConnectionSpec and turns a command word back
 * into its four letters.
 */
package sos.adb.protocol

import kotlin.LazyThreadSafetyMode.NONE
import okio.Buffer
import okio.BufferedSink
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/** A message that sends binary data to a multiplexed stream between the host and device. */
class AdbMessage(
  @get:JvmName("command") val command: Int,
  @get:JvmName("arg0") val arg0: Int,
  @get:JvmName("arg1") val arg1: Int,
  @get:JvmName("payloadLength") val dataLength: Int,
  @get:JvmName("checksum") val checksum: Int,
  @get:JvmName("magic") val magic: Int,
  @get:JvmName("payload") val payload: ByteString
) {

  /**
   * Built once, on first access and without locking, by writing the six header words into a fresh
   * Buffer, so the result is always 24 bytes.
   */
  internal val header by lazy(NONE) { Buffer().apply { writeHeader(this) }.readByteString() }

  constructor(command: Int, arg0: Int, arg1: Int, payload: ByteString) : this(command, arg0, arg1, payload, skipChecksum = false)
  /**
   * Appends a NUL terminator and fixes arg1 at 0, so payload "ab" sends 3 bytes with checksum 97 +
   * 98 + 0 = 195.
   */
  constructor(command: Int, arg0: Int, payload: String) : this(command, arg0, arg1 = 0, payload = (payload + "\u0000").encodeUtf8(), skipChecksum = false)

  /**
   * For CNXN (0x4e584e43) the magic is 0xb1a7b1bc, and a skipped checksum is sent as 0.
   */
  constructor(
    command: Int,
    arg0: Int,
    arg1: Int,
    payload: ByteString,
    skipChecksum: Boolean
  ) : this(
    command,
    arg0,
    arg1,
    payload.size,
    payloadChecksum(payload, skipChecksum),
    command.inv(),
    payload,
  )

  override fun toString() = "%s:0x%08x:0x%08x:%s"
    .format(commandName(command), arg0, arg1, payload)

  /**
   * Writes the words in the order the primary constructor takes them, each as four little-endian
   * bytes.
   */
  fun writeHeader(sink: BufferedSink) {
    sink
      .writeIntLe(command)
      .writeIntLe(arg0)
      .writeIntLe(arg1)
      .writeIntLe(dataLength)
      .writeIntLe(checksum)
      .writeIntLe(magic)
  }

  /** A mutable AdbMessage that can be reused. */
  @Suppress("RedundantVisibilityModifier")
  public class Builder {
    public var command = 0
    public var arg0 = 0
    public var arg1 = 0
    public var dataLength = 0
    public var checksum = 0
    /**
     * Starts at -1, the complement of the default command 0.
     */
    public var magic = -1

    public var payload = ByteString.EMPTY
    public var skipChecksum = false

    override fun toString() = "AdbMessage.Builder(%s, 0x%08x, 0x%08x, %d, 0x%08x, 0x%08x, %s)"
      .format(commandName(command), arg0, arg1, dataLength, checksum, magic, payload)
  }

  public companion object Factory {
    /** Creates an [AdbMessage] for `CNXN <version> <maxPayload> <systemIdentity>`. */
    public fun connect(connectionSpec: ConnectionSpec): AdbMessage {
      // SystemIdentity renders as type:serialNo:banner, and that text plus a NUL becomes the
      // payload.
      val systemIdentity = connectionSpec.systemIdentity.toString()

      return AdbMessage(
        // "CNXN"
        command = 0x4e584e43,
        arg0 = connectionSpec.version,
        arg1 = connectionSpec.maxPayload,
        payload = (systemIdentity + "\u0000").encodeUtf8()
      )
    }

    /** Returns the sum of [payload]'s unsigned bytes. */
    private fun payloadChecksum(payload: ByteString, skipChecksum: Boolean): Int {
      var checksum = 0
      if (!skipChecksum) {
        for (i in 0 until payload.size) {
          // Masking with 0xFF makes a byte of -1 count as 255, so the payload 0xFF 0x01 sums to
          // 256.
          checksum += payload[i].toInt() and 0xFF
        }
      }
      return checksum
    }

    /**
     * Reads the low byte first, so 0x4e584e43 yields C, N, X, N, which is "CNXN".
     */
    public fun commandName(command: Int): String = buildString(4) {
      append((command shr 0x00 and 0xFF).toChar())
      append((command shr 0x08 and 0xFF).toChar())
      append((command shr 0x10 and 0xFF).toChar())
      append((command shr 0x18 and 0xFF).toChar())
    }
  }
}
