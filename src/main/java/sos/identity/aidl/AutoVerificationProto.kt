/*
 * Holds an organization UID and an optional device name as a proto3 message that can also be
 * passed between processes as a Parcelable. ADAPTER is the single codec. Decode reads tags 1 and 2
 * and keeps any other tag as unknown bytes. The encoders and encodedSize must agree on which
 * fields they emit, and CREATOR reuses ADAPTER so parcels carry the same encoded form. Equality
 * and hashing include the unknown bytes, so two messages that differ only there are not equal.
 */
package sos.identity.aidl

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

class AutoVerificationProto(
    @JvmField
    val organizationUid: String,

    @JvmField
    val deviceName: String? = null,

    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<AutoVerificationProto, Nothing>(ADAPTER, unknownFields) {

    // This message has no builder.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported.")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AutoVerificationProto) return false
        if (unknownFields != other.unknownFields) return false
        if (organizationUid != other.organizationUid) return false
        if (deviceName != other.deviceName) return false
        return true
    }

    /**
     * The hash is cached in the base class field, where zero means not yet computed, so a message
     * whose hash really is zero recomputes it on every call.
     */
    override fun hashCode(): Int {
        var result: Int = super.hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + organizationUid.hashCode()
        result = result * 37 + (deviceName?.hashCode() ?: 0)
        super.hashCode = result
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "organization_uid=${sanitize(organizationUid)}"
        if (deviceName != null) result += "device_name=${sanitize(deviceName)}"
        return result.joinToString(prefix = "AutoVerificationProto{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AutoVerificationProto> = object : ProtoAdapter<AutoVerificationProto>(
            FieldEncoding.LENGTH_DELIMITED,
            AutoVerificationProto::class,
            null, Syntax.PROTO_3, null
        ) {
            override fun decode(reader: ProtoReader): AutoVerificationProto {
                // A missing tag 1 leaves the proto3 default empty string, which matches encode
                // skipping an empty UID. If a tag repeats, the last value read wins.
                var organizationUid: String = ""
                var deviceName: String? = null
                val unknownFields = reader.forEachTag { tag ->
                   when (tag) {
                       1 -> organizationUid = STRING.decode(reader)
                       2 -> deviceName = STRING.decode(reader)
                       else -> reader.readUnknownField(tag)
                   }
                }
                return AutoVerificationProto(
                    organizationUid = organizationUid,
                    deviceName = deviceName,
                    unknownFields = unknownFields
                )
            }

            override fun encode(writer: ProtoWriter, value: AutoVerificationProto) {
                if (value.organizationUid != "") STRING.encodeWithTag(writer, 1, value.organizationUid)
                // A null deviceName writes nothing, because Wire's encodeWithTag omits null
                // values.
                STRING.encodeWithTag(writer, 2, value.deviceName)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: AutoVerificationProto) {
                // The reverse writer builds output from the end, so fields go in the opposite
                // order to the forward encode to give the same bytes.
                writer.writeBytes(value.unknownFields)
                STRING.encodeWithTag(writer, 2, value.deviceName)
                if (value.organizationUid != "") STRING.encodeWithTag(writer, 1, value.organizationUid)
            }

            override fun encodedSize(value: AutoVerificationProto): Int {
                var size = value.unknownFields.size
                // This must mirror encode: for organizationUid "ab" it adds one key byte, one
                // length byte and two data bytes, 4 in all.
                size += if (value.organizationUid != "") STRING.encodedSizeWithTag(1, value.organizationUid) else 0
                size += STRING.encodedSizeWithTag(2, value.deviceName)
                return size
            }

            override fun redact(value: AutoVerificationProto): AutoVerificationProto {
                // No field is marked redacted, so only the unknown bytes are dropped.
                return AutoVerificationProto(value.organizationUid, value.deviceName, ByteString.EMPTY)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AutoVerificationProto> = newCreator(ADAPTER)
    }
}
