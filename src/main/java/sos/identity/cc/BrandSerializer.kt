/*
 * Stores an optional Brand in DataStore by handing its string value to a nullable string
 * serializer and wrapping what comes back.
 */
package sos.identity.cc

import androidx.datastore.core.Serializer
import java.io.OutputStream
import sos.extra.androidx.datastore.core.NullableStringSerializer
import sos.id.brandmodel.Brand

object BrandSerializer : Serializer<Brand?> {

  private val stringSerializer = NullableStringSerializer()

  override val defaultValue: Brand? get() = null

  override suspend fun readFrom(input: java.io.InputStream): Brand? {
    // A null read stays null instead of becoming a Brand.
    return (stringSerializer.readFrom(input) as String?)?.let(::Brand)
  }

  override suspend fun writeTo(t: Brand?, output: OutputStream) {
    stringSerializer.writeString(output, t?.value)
  }
}
