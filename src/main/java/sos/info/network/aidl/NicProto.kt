/*
 * Holds one network interface as a proto3 message, with a name, a hardware address as raw bytes
 * and an optional link, and converts it to and from protobuf bytes and Android parcels through
 * ADAPTER. The adapter leaves fields at their default value out when sizing and encoding, and
 * fills those defaults back in when decoding. Tags it does not recognise are kept as
 * unknownFields, so they survive a decode and re-encode.
 */
package sos.info.network.aidl

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

class NicProto(
  val name: String,
  val mac: ByteString,
  val link: NetworkLinkProto?,
  unknownFields: ByteString,
) : AndroidMessage<NicProto, Nothing>(ADAPTER, unknownFields) {
  /**
   * No builder exists for this message, so instances come only from the constructor or from
   * ADAPTER.decode.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NicProto) return false
    if (unknownFields != other.unknownFields) return false
    if (name != other.name) return false
    if (mac != other.mac) return false
    if (link != other.link) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base message's hashCode field, where 0 means not yet computed, so
    // a message whose hash really is 0 recomputes it on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + mac.hashCode()
      result = result * 37 + (link?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): kotlin.String {
    val result = mutableListOf<String>()
    result += """name=${sanitize(name)}"""
    result += """mac=$mac"""
    if (link != null) result += """link=$link"""
    return result.joinToString(prefix = "NicProto{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NicProto> = object : ProtoAdapter<NicProto>(
      FieldEncoding.LENGTH_DELIMITED,
      NicProto::class,
      null,
      Syntax.PROTO_3,
      null
    ) {
      override fun encodedSize(`value`: NicProto): Int {
        var size = value.unknownFields.size
        // The size must match what encode writes: an empty name or an empty mac is not written at
        // all, so it adds nothing here.
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
        if (value.mac != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(2,
            value.mac)
        if (value.link != null) size +=
            NetworkLinkProto.ADAPTER.encodedSizeWithTag(3, value.link)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: NicProto) {
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
        if (value.mac != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2,
            value.mac)
        if (value.link != null) NetworkLinkProto.ADAPTER.encodeWithTag(writer, 3, value.link)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields go in the opposite order
      // (unknown fields, then tag 3 down to tag 1), which gives the same byte order as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, `value`: NicProto) {
        writer.writeBytes(value.unknownFields)
        if (value.link != null) NetworkLinkProto.ADAPTER.encodeWithTag(writer, 3, value.link)
        if (value.mac != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2,
            value.mac)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
      }

      override fun decode(reader: ProtoReader): NicProto {
        var name: String = ""
        var mac: ByteString = ByteString.EMPTY
        var link: NetworkLinkProto? = null
        // forEachTag collects the bytes of every tag that the when passes to readUnknownField. If
        // a known tag appears more than once, its last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> name = ProtoAdapter.STRING.decode(reader)
            2 -> mac = ProtoAdapter.BYTES.decode(reader)
            3 -> link = NetworkLinkProto.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NicProto(
          name = name,
          mac = mac,
          link = link,
          unknownFields = unknownFields
        )
      }

      // Name and mac are kept unchanged. Only the nested link goes through its own redaction, and
      // unknown fields are dropped.
      override fun redact(`value`: NicProto): NicProto = NicProto(
        name = value.name,
        mac = value.mac,
        link = value.link?.let(NetworkLinkProto.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<NicProto> = AndroidMessage.newCreator(ADAPTER)
  }
}
