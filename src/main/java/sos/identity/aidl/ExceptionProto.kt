/*
 * Describes an exception as a proto3 message with a class name, an optional message and an
 * optional nested cause, so a failure can be encoded or parcelled and rebuilt elsewhere. Because
 * the cause is itself an ExceptionProto, decode, both encoders, encodedSize, redact, equals,
 * hashCode and toString each recurse down the cause chain through ADAPTER. Tag 2 has no field
 * here: decode treats it like any unknown tag and keeps it in unknownFields, which encode writes
 * back out.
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

class ExceptionProto(
    @JvmField
    val className: String,

    @JvmField
    val message: String? = null,

    @JvmField
    val cause: ExceptionProto? = null,

    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ExceptionProto, Nothing>(ADAPTER, unknownFields) {

    // This message has no builder.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported.")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ExceptionProto) return false
        if (unknownFields != other.unknownFields) return false
        if (className != other.className) return false
        if (message != other.message) return false
        if (cause != other.cause) return false
        return true
    }

    override fun hashCode(): Int {
        // Zero marks an uncomputed cached hash. The cause's hash is pulled in recursively, so on
        // first use each level of the chain is hashed once.
        var result: Int = super.hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + className.hashCode()
        result = result * 37 + (message?.hashCode() ?: 0)
        result = result * 37 + (cause?.hashCode() ?: 0)
        super.hashCode = result
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "className=${sanitize(className)}"
        if (message != null) result += "message=${sanitize(message)}"
        // This calls the cause's own toString, so the output nests one ExceptionProto{...} per
        // level of the chain.
        if (cause != null) result += "cause=$cause"
        return result.joinToString(prefix = "ExceptionProto{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ExceptionProto> = object : ProtoAdapter<ExceptionProto>(
            FieldEncoding.LENGTH_DELIMITED,
            ExceptionProto::class,
            null, Syntax.PROTO_3, null
        ) {
            override fun decode(reader: ProtoReader): ExceptionProto {
                // Absent tags leave className empty and message and cause null. Encode skips an
                // empty className, so these defaults round-trip to the same bytes.
                var className: String = ""
                var message: String? = null
                var cause: ExceptionProto? = null
                val unknownFields = reader.forEachTag { tag ->
                   when (tag) {
                       1 -> className = STRING.decode(reader)
                       3 -> message = STRING.decode(reader)
                       4 -> cause = ADAPTER.decode(reader)
                       else -> reader.readUnknownField(tag)
                   }
                }
                return ExceptionProto(
                    className = className,
                    message = message,
                    cause = cause,
                    unknownFields = unknownFields
                )
            }

            override fun encode(writer: ProtoWriter, value: ExceptionProto) {
                if (value.className != "") STRING.encodeWithTag(writer, 1, value.className)
                STRING.encodeWithTag(writer, 3, value.message)
                // A null cause writes nothing. Otherwise the nested message is written after a
                // length prefix that Wire takes from encodedSize.
                ADAPTER.encodeWithTag(writer, 4, value.cause)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: ExceptionProto) {
                writer.writeBytes(value.unknownFields)
                // Fields go in reverse tag order because the reverse writer fills its buffer from
                // the end, which gives the same bytes as the forward encode.
                ADAPTER.encodeWithTag(writer, 4, value.cause)
                STRING.encodeWithTag(writer, 3, value.message)
                if (value.className != "") STRING.encodeWithTag(writer, 1, value.className)
            }

            override fun encodedSize(value: ExceptionProto): Int {
                var size = value.unknownFields.size
                size += if (value.className != "") STRING.encodedSizeWithTag(1, value.className) else 0
                size += STRING.encodedSizeWithTag(3, value.message)
                // This must agree with both encoders, since the forward encoder relies on it for
                // the length prefix of each nested cause.
                size += ADAPTER.encodedSizeWithTag(4, value.cause)
                return size
            }

            override fun redact(value: ExceptionProto): ExceptionProto {
                return ExceptionProto(
                    value.className,
                    value.message,
                    value.cause?.let(ADAPTER::redact),
                    ByteString.EMPTY
                )
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ExceptionProto> = newCreator(ADAPTER)
    }
}
