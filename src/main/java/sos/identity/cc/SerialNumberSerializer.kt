/*
 * Stores an optional SerialNumber in DataStore as its string value, leaving the encoding to a
 * nullable string serializer.
 */
package sos.identity.cc

import androidx.datastore.core.Serializer
import java.io.OutputStream
import sos.extra.androidx.datastore.core.NullableStringSerializer
import sos.id.serial.SerialNumber

object SerialNumberSerializer : Serializer<SerialNumber?> {

  private val stringSerializer = NullableStringSerializer()

  override val defaultValue: SerialNumber? get() = null

  override suspend fun readFrom(input: java.io.InputStream): SerialNumber? {
    // The untyped read is cast to String? and wrapped only when non-null.
    return (stringSerializer.readFrom(input) as String?)?.let(::SerialNumber)
  }

  override suspend fun writeTo(t: SerialNumber?, output: OutputStream) {
    stringSerializer.writeString(output, t?.value)
  }
}
