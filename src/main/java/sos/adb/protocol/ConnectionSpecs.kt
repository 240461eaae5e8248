/*
 * Provides fixed device and host specs and rebuilds a ConnectionSpec from a received CNXN
 * message's arguments and identity payload.
 */
package sos.adb.protocol

import okio.ByteString.Companion.encodeUtf8

public object ConnectionSpecs {

@JvmField
public val deviceSpec = ConnectionSpec(
  version = 0x01000000,
  maxPayload = 4096,
  systemIdentity = SystemIdentity(type = SystemType.DEVICE)
)

@JvmField
public val hostSpec = ConnectionSpec(
  version = 0x01000001,
  maxPayload = 1024 * 1024,
  systemIdentity = SystemIdentity(type = SystemType.HOST)
)

@JvmStatic
public fun parse(message: AdbMessage): ConnectionSpec {
  // Only the text before the first NUL counts, so the terminator and anything after it are
  // ignored.
  val systemIdentity = message.payload.utf8().substringBefore('\u0000')
  require(systemIdentity.isNotBlank()) { "systemIdentity must not be blank" }
  // The check excludes the terminator, so the identity plus its NUL may reach 1048576 bytes.
  require(systemIdentity.encodeUtf8().size < 1048576) {
    "systemIdentity must not exceed 1048576 bytes, including null terminator"
  }

  val identity = systemIdentity.split(':')
  // The part before the first colon picks the type, and any other name throws
  // IllegalArgumentException.
  val type = when (val typeName = identity[0]) {
    "bootloader" -> SystemType.BOOTLOADER
    "device" -> SystemType.DEVICE
    "host" -> SystemType.HOST
    else -> throw IllegalArgumentException("Unsupported system type: $typeName")
  }

  // arg0 becomes the version and arg1 the maximum payload, mirroring connect.
  return ConnectionSpec(
    version = message.arg0,
    maxPayload = message.arg1,
    systemIdentity = SystemIdentity(type, identity[1], identity[2])
  )
}
}
