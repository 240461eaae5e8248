/*
 * Protobuf message holding an optional brand and model. Its proto3 adapter writes brand as field 1
 * and model as field 2, and keeps any other tags as unknown fields so they survive a decode and
 * re-encode. CREATOR reuses the same adapter to make the message Parcelable.
 */
package sos.info.device.aidl

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

internal class ProductProto(
  @JvmField
  val brand: String? = null,
  @JvmField
  val model: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ProductProto, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError()

  /**
   * Unknown fields take part in equality, so two messages with equal brand and model but different
   * extra tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProductProto) return false
    if (unknownFields != other.unknownFields) return false
    if (brand != other.brand) return false
    if (model != other.model) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero in the inherited cache means the hash is not yet computed, so a message whose hash
    // really is 0 recomputes it on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (brand?.hashCode() ?: 0)
      result = result * 37 + (model?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out, so a message with only a model prints as ProductProto{model=...}.
    if (brand != null) result += """brand=${sanitize(brand)}"""
    if (model != null) result += """model=${sanitize(model)}"""
    return result.joinToString(prefix = "ProductProto{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ProductProto> = object : ProtoAdapter<ProductProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProductProto::class, 
      null, 
      Syntax.PROTO_3, 
      null
    ) {
      override fun encodedSize(value: ProductProto): Int {
        var size = value.unknownFields.size
        // A null string adds nothing to the size, matching encode, which writes no tag for a null
        // field.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.brand)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.model)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ProductProto) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.brand)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.model)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so the steps run in the opposite order to the
      // forward encode and give the same layout: brand, model, then unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: ProductProto) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.model)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.brand)
      }

      override fun decode(reader: ProtoReader): ProductProto {
        var brand: String? = null
        var model: String? = null
        // When a tag repeats, the later value wins. forEachTag returns the bytes of unrecognised
        // tags for unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> brand = ProtoAdapter.STRING.decode(reader)
            2 -> model = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProductProto(
          brand = brand,
          model = model,
          unknownFields = unknownFields
        )
      }

      // Keeps both strings and drops only the unknown fields.
      override fun redact(value: ProductProto): ProductProto = ProductProto(
        brand = value.brand,
        model = value.model,
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ProductProto> = AndroidMessage.newCreator(ADAPTER)
  }
}
