/*
 * Stores an optional Model in DataStore through a nullable string serializer, so only the Model's
 * string value is written.
 */
package sos.identity.cc

import androidx.datastore.core.Serializer
import java.io.OutputStream
import sos.extra.androidx.datastore.core.NullableStringSerializer
import sos.id.brandmodel.Model

object ModelSerializer : Serializer<Model?> {

  private val stringSerializer = NullableStringSerializer()

  override val defaultValue: Model? get() = null

  override suspend fun readFrom(input: java.io.InputStream): Model? {
    return (stringSerializer.readFrom(input) as String?)?.let(::Model)
  }

  override suspend fun writeTo(t: Model?, output: OutputStream) {
    // A null Model hands null to writeString rather than skipping the write.
    stringSerializer.writeString(output, t?.value)
  }
}
