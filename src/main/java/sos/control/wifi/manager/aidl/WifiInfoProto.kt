/*
 * Carries WifiInfo-like data as a Wire protobuf message that is also Parcelable. The companion
 * ADAPTER encodes and decodes tags 1 to 4 under proto3 rules and keeps unrecognized tags as
 * unknownFields, and CREATOR builds the Parcelable side from that same adapter. equals, hashCode,
 * toString and the adapter each list the fields, so adding one means updating all of them
 * together.
 */
package sos.control.wifi.manager.aidl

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

internal class WifiInfoProto(
    val ssid: String?,
    val bssid: String?,
    val encrypted: Boolean?,
    val rssi: Int,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<WifiInfoProto, Nothing>(ADAPTER, unknownFields) {

    /**
     * The second type parameter is Nothing, so no builder exists; the hidden deprecation keeps
     * callers from seeing this override at all.
     */
    @Deprecated(message = "Builders are not supported", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is WifiInfoProto) return false
        if (unknownFields != other.unknownFields) return false
        if (ssid != other.ssid) return false
        if (bssid != other.bssid) return false
        if (encrypted != other.encrypted) return false
        if (rssi != other.rssi) return false
        return true
    }

    override fun hashCode(): Int {
        // Caches the hash in the base message's hashCode field; 0 means not yet computed, so a
        // message whose hash really is 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (ssid?.hashCode() ?: 0)
            result = result * 37 + (bssid?.hashCode() ?: 0)
            result = result * 37 + (encrypted?.hashCode() ?: 0)
            result = result * 37 + rssi
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (ssid != null) result += """ssid=${sanitize(ssid)}"""
        if (bssid != null) result += """bssid=${sanitize(bssid)}"""
        if (encrypted != null) result += """encrypted=$encrypted"""
        // rssi is a non-null Int, so it always appears, unlike the three nullable fields.
        result += """dBm=$rssi"""
        return result.joinToString(
            separator = ", ",
            prefix = "WifiInfoProto{",
            postfix = "}"
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<WifiInfoProto> = object : ProtoAdapter<WifiInfoProto>(
            FieldEncoding.LENGTH_DELIMITED, 
            WifiInfoProto::class, 
            null,
            Syntax.PROTO_3,
            null
        ) {
            override fun encodedSize(value: WifiInfoProto): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.ssid)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.bssid)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.encrypted)
                // Proto3 omits a zero int32, and sizing must match encode exactly, so the same
                // rssi != 0 test guards both; the nullable fields need no test because
                // encodedSizeWithTag gives 0 for null.
                if (value.rssi != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.rssi)
                return size
            }

            override fun encode(writer: ProtoWriter, value: WifiInfoProto) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ssid)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.bssid)
                ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.encrypted)
                if (value.rssi != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.rssi)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so fields go in reverse tag order,
            // unknown fields first, to yield the same bytes as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: WifiInfoProto) {
                writer.writeBytes(value.unknownFields)
                if (value.rssi != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.rssi)
                ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.encrypted)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.bssid)
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ssid)
            }

            override fun decode(reader: ProtoReader): WifiInfoProto {
                var ssid: String? = null
                var bssid: String? = null
                var encrypted: Boolean? = null
                // Absent fields decode as null except rssi, which defaults to 0, matching proto3
                // leaving zero unwritten.
                var rssi = 0
                // forEachTag returns the bytes that the else branch passes to readUnknownField, so
                // tags above 4 survive a round trip.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> ssid = ProtoAdapter.STRING.decode(reader)
                        2 -> bssid = ProtoAdapter.STRING.decode(reader)
                        3 -> encrypted = ProtoAdapter.BOOL.decode(reader)
                        4 -> rssi = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return WifiInfoProto(
                    ssid = ssid,
                    bssid = bssid,
                    encrypted = encrypted,
                    rssi = rssi,
                    unknownFields = unknownFields
                )
            }

            // Drops only unknownFields; ssid, bssid, encrypted and rssi are kept as they are.
            override fun redact(value: WifiInfoProto) =
                WifiInfoProto(value.ssid, value.bssid, value.encrypted, value.rssi, ByteString.EMPTY)
        }

        /**
         * Lets Android unparcel the message by running its bytes through ADAPTER.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WifiInfoProto> = AndroidMessage.newCreator(ADAPTER)
    }
}
