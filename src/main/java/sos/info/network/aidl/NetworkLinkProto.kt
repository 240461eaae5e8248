/*
 * Describes one network link as a Wire proto3 message that can also be sent through a Parcel. The
 * default-data flag, local address, subnet mask, gateway and DNS list map to tags 1 to 5. The
 * companion ADAPTER does all serialization, and CREATOR builds on it for parceling. Scalars
 * holding their proto3 default are left out of the encoded bytes. Unknown fields found while
 * decoding are kept and written back out on encode.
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
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class NetworkLinkProto(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  public val is_default_data_network: Boolean,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val local_address: String,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  @JvmField
  public val subnet_mask: Int,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val gateway: String,
  dns: List<String>,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<NetworkLinkProto, Nothing>(ADAPTER, unknownFields) {
  /**
   * Repeated tag 5; the stored list is made with immutableCopyOf from the constructor argument, so
   * the mutable list that decode builds is not exposed as this field.
   */
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val dns: List<String> = immutableCopyOf("dns", dns)

  // Builders are not part of this message type.
  public override fun newBuilder(): Nothing = throw UnsupportedOperationException()

  /**
   * unknownFields take part in the comparison, so two links with equal known fields but different
   * preserved unknown bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NetworkLinkProto) return false
    return unknownFields == other.unknownFields
        && is_default_data_network == other.is_default_data_network
        && local_address == other.local_address
        && subnet_mask == other.subnet_mask
        && gateway == other.gateway
        && dns == other.dns
  }

  /**
   * The hash is cached in the inherited hashCode slot, where 0 means not yet computed, so a hash
   * that works out to exactly 0 is recomputed on every call.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + is_default_data_network.hashCode()
      result = result * 37 + local_address.hashCode()
      result = result * 37 + subnet_mask.hashCode()
      result = result * 37 + gateway.hashCode()
      result = result * 37 + dns.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Scalars are always printed, even at their default, while dns appears only when non-empty;
   * strings pass through sanitize.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += "is_default_data_network=$is_default_data_network"
    result += "local_address=" + sanitize(local_address)
    result += "subnet_mask=$subnet_mask"
    result += "gateway=" + sanitize(gateway)
    if (dns.isNotEmpty()) result += "dns=" + sanitize(dns)
    return result.joinToString(
      separator = ", ",
      prefix = "NetworkLinkProto{",
      postfix = "}"
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<NetworkLinkProto> = object : ProtoAdapter<NetworkLinkProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      NetworkLinkProto::class, 
      null, 
      Syntax.PROTO_3, 
      null
    ) {
      // Must match encode exactly, skipping the same defaults. For example, subnet_mask 0 adds
      // nothing, while 24 adds 2 bytes: one tag byte and one varint byte. An empty dns list adds
      // nothing.
      public override fun encodedSize(value: NetworkLinkProto): Int {
        var size = value.unknownFields.size
        if (value.is_default_data_network != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_default_data_network)
        if (value.local_address != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.local_address)
        if (value.subnet_mask != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.subnet_mask)
        if (value.gateway != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.gateway)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.dns)
        return size
      }

      // Fields are written in ascending tag order, and the preserved unknown bytes are appended
      // last.
      public override fun encode(writer: ProtoWriter, value: NetworkLinkProto) {
        if (value.is_default_data_network != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1,
            value.is_default_data_network)
        if (value.local_address != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.local_address)
        if (value.subnet_mask != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.subnet_mask)
        if (value.gateway != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.gateway)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.dns)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills from the end, so the steps run in exact reverse order: unknown
      // bytes, dns, then tags 4 down to 1. The result is the same byte layout as the forward
      // encode.
      public override fun encode(writer: ReverseProtoWriter, value: NetworkLinkProto) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.dns)
        if (value.gateway != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.gateway)
        if (value.subnet_mask != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.subnet_mask)
        if (value.local_address != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.local_address)
        if (value.is_default_data_network != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1,
            value.is_default_data_network)
      }

      // Every field starts at its proto3 default, so absent tags decode as false, "" or 0. Each
      // tag 5 occurrence is appended in order, a repeated scalar keeps its last value, and other
      // tags are collected as unknown fields.
      public override fun decode(reader: ProtoReader): NetworkLinkProto {
        var is_default_data_network: Boolean = false
        var local_address: String = ""
        var subnet_mask: Int = 0
        var gateway: String = ""
        val dns = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> is_default_data_network = ProtoAdapter.BOOL.decode(reader)
            2 -> local_address = ProtoAdapter.STRING.decode(reader)
            3 -> subnet_mask = ProtoAdapter.UINT32.decode(reader)
            4 -> gateway = ProtoAdapter.STRING.decode(reader)
            5 -> dns.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return NetworkLinkProto(
          is_default_data_network = is_default_data_network,
          local_address = local_address,
          subnet_mask = subnet_mask,
          gateway = gateway,
          dns = dns,
          unknownFields = unknownFields
        )
      }

      // Every known field is copied unchanged; only the unknown fields are dropped.
      public override fun redact(value: NetworkLinkProto): NetworkLinkProto =
          NetworkLinkProto(
            is_default_data_network = value.is_default_data_network,
            local_address = value.local_address,
            subnet_mask = value.subnet_mask,
            gateway = value.gateway,
            dns = value.dns,
            unknownFields = ByteString.EMPTY
          )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<NetworkLinkProto> = AndroidMessage.newCreator(ADAPTER)
  }
}
