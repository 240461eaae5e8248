/*
 * Stores an optional DeviceUid in DataStore as its string value, with the encoding left to a
 * nullable string serializer.
 */
package sos.identity.cc

import androidx.datastore.core.Serializer
import java.io.OutputStream
import sos.extra.androidx.datastore.core.NullableStringSerializer
import sos.identity.DeviceUid

object DeviceUidSerializer : Serializer<DeviceUid?> {

  private val stringSerializer = NullableStringSerializer()

  /**
   * DataStore returns this null when no file exists yet.
   */
  override val defaultValue: DeviceUid? get() = null

  override suspend fun readFrom(input: java.io.InputStream): DeviceUid? {
    return (stringSerializer.readFrom(input) as String?)?.let(::DeviceUid)
  }

  override suspend fun writeTo(t: DeviceUid?, output: OutputStream) {
    stringSerializer.writeString(output, t?.value)
  }
}
