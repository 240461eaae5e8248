/*
 * Wire protobuf message holding a single enum field, made parcelable through AndroidMessage so it
 * can cross the binder. ADAPTER computes the size, encodes forwards and backwards, decodes and
 * redacts. Under proto3 the default Unlocked is never written, and decoding starts from Unlocked,
 * so an absent field reads back as Unlocked. Unknown fields are kept as raw bytes, written back on
 * encode, and included in equality and the hash.
 */
package sos.control.screen.orientation.aidl

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import okio.ByteString

class OrientationProto(
    val locked: Locked,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<OrientationProto, Nothing>(ADAPTER, unknownFields) {
    /**
     * Each value is the varint stored for field 1; 0 is the proto3 default that is left off the
     * wire.
     */
    enum class Locked(override val value: Int) : WireEnum {
        Unlocked(0),
        Portrait(1),
        PortraitPrimary(2),
        PortraitSecondary(3),
        Landscape(4),
        LandscapePrimary(5),
        LandscapeSecondary(6);

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<Locked> = object : EnumAdapter<Locked>(
                Locked::class,
                Syntax.PROTO_3,
                Unlocked
            ) {
                // Returns null for any number outside 0–6; the catch in decode below handles such
                // values.
                override fun fromValue(value: Int): Locked? = when (value) {
                    0 -> Unlocked
                    1 -> Portrait
                    2 -> PortraitPrimary
                    3 -> PortraitSecondary
                    4 -> Landscape
                    5 -> LandscapePrimary
                    6 -> LandscapeSecondary
                    else -> null
                }
            }
        }
    }

    // This message has no builder.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OrientationProto) return false
        return unknownFields == other.unknownFields &&
                locked == other.locked
    }

    override fun hashCode(): Int {
        // The hash is cached after the first call, with 0 meaning not yet computed; a result that
        // is itself 0 is computed again on every call.
        var result = this.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + locked.hashCode()
            this.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """locked=$locked"""
        return result.joinToString(prefix = "OrientationProto{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<OrientationProto> = object : ProtoAdapter<OrientationProto>(
            FieldEncoding.LENGTH_DELIMITED,
            OrientationProto::class.java.kotlin,
            null,
            Syntax.PROTO_3,
            null
        ) {
            override fun encodedSize(value: OrientationProto): Int {
                var size = value.unknownFields.size
                // For example, Portrait adds a one-byte tag for field 1 plus a one-byte varint 1,
                // giving 2 bytes plus the unknown fields; Unlocked adds nothing.
                if (value.locked != OrientationProto.Locked.Unlocked) size += OrientationProto.Locked.ADAPTER.encodedSizeWithTag(1, value.locked)
                return size
            }

            override fun encode(writer: ProtoWriter, value: OrientationProto) {
                if (value.locked != OrientationProto.Locked.Unlocked) OrientationProto.Locked.ADAPTER.encodeWithTag(writer, 1, value.locked)
                writer.writeBytes(value.unknownFields)
            }

            // A reverse writer fills from the end, so writing unknown fields first places them
            // after field 1, which is the same layout the forward encoder produces.
            override fun encode(writer: ReverseProtoWriter, value: OrientationProto) {
                writer.writeBytes(value.unknownFields)
                if (value.locked != OrientationProto.Locked.Unlocked) OrientationProto.Locked.ADAPTER.encodeWithTag(writer, 1, value.locked)
            }

            override fun decode(reader: ProtoReader): OrientationProto {
                var locked: OrientationProto.Locked = OrientationProto.Locked.Unlocked
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // An unrecognized number such as 9 is kept as an unknown varint field 1,
                        // so re-encoding preserves it, while locked keeps its earlier value,
                        // Unlocked unless set before.
                        1 -> try {
                            locked = OrientationProto.Locked.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return OrientationProto(
                    locked = locked,
                    unknownFields = unknownFields
                )
            }

            // Redaction drops the unknown bytes but keeps locked.
            override fun redact(value: OrientationProto): OrientationProto =
                OrientationProto(value.locked, ByteString.EMPTY)
        }

        /**
         * Lets Android rebuild the message from a Parcel through ADAPTER.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OrientationProto> = AndroidMessage.newCreator(ADAPTER)
    }
}
