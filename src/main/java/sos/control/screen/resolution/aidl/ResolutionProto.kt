/*
 * Wire proto3 message holding width, height and framerate, plus any unknown fields read from the
 * wire. The companion ADAPTER converts it to and from bytes and leaves out fields that are at
 * their zero default. CREATOR builds on that adapter so the message can travel as an Android
 * Parcelable. Equality and the cached hash include the unknown bytes.
 */
package sos.control.screen.resolution.aidl

import android.os.Parcelable
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField

class ResolutionProto(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    val width: Int = 0,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    val height: Int = 0,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    val framerate: Float = 0f,
    unknownFields: okio.ByteString = okio.ByteString.EMPTY,
) : com.squareup.wire.AndroidMessage<ResolutionProto, Nothing>(ResolutionProto.ADAPTER,
    unknownFields) {
    /**
     * Builders are not supported: calling this always throws AssertionError, so instances come
     * only from the constructor.
     */
    @Deprecated(message =
    "Shouldn't be used in Kotlin")
    override fun newBuilder(): Nothing = throw
            AssertionError()

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (other === this) return true
        if (other !is ResolutionProto) return false
        // Unknown bytes count too, so two messages with equal width, height and framerate but
        // different unknown fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (framerate != other.framerate) return false
        return true
    }

    override fun hashCode(): kotlin.Int {
        // super.hashCode caches the result, with 0 meaning not yet computed; a hash that comes out
        // as 0 is therefore recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + width.hashCode()
            result = result * 37 + height.hashCode()
            result = result * 37 + framerate.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): kotlin.String {
        val result = mutableListOf<kotlin.String>()
        result += """width=$width"""
        result += """height=$height"""
        result += """framerate=$framerate"""
        return result.joinToString(prefix = "ResolutionProto{",
            separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField public val ADAPTER: com.squareup.wire.ProtoAdapter<ResolutionProto> =
                object : com.squareup.wire.ProtoAdapter<ResolutionProto>(
                    FieldEncoding.LENGTH_DELIMITED,
                    ResolutionProto::class,
                    null,
                    Syntax.PROTO_3,
                    null
                ) {
                    // Must match what encode writes. Example: width 1920 takes 1 tag byte plus 2
                    // varint bytes, height 1080 also takes 3, and framerate 60f takes 1 tag byte
                    // plus 4 fixed bytes, giving 11 bytes plus any unknown fields.
                    override fun encodedSize(value: ResolutionProto): kotlin.Int {
                        var size = value.unknownFields.size
                        if (value.width != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1,
                            value.width)
                        if (value.height != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2,
                            value.height)
                        // equals compares the boxed Float, so -0f counts as nonzero and is
                        // written, while 0f is omitted as the proto3 default.
                        if (!value.framerate.equals(0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(3,
                            value.framerate)
                        return size
                    }

                    override fun encode(writer: com.squareup.wire.ProtoWriter, value: ResolutionProto): kotlin.Unit {
                        if (value.width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width)
                        if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height)
                        if (!value.framerate.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3,
                            value.framerate)
                        // Unknown fields are appended after the known ones, so bytes read earlier
                        // are kept.
                        writer.writeBytes(value.unknownFields)
                    }

                    // ReverseProtoWriter fills its output from the end, so writing the fields
                    // backwards yields the same layout as the forward encode: tags 1, 2, 3, then
                    // the unknown bytes.
                    override fun encode(writer: com.squareup.wire.ReverseProtoWriter, value: ResolutionProto): kotlin.Unit {
                        writer.writeBytes(value.unknownFields)
                        if (!value.framerate.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3,
                            value.framerate)
                        if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2,
                            value.height)
                        if (value.width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1,
                            value.width)
                    }

                    // Fields absent from the input keep their zero defaults; if a tag repeats, the
                    // last value read wins.
                    override fun decode(reader: com.squareup.wire.ProtoReader): ResolutionProto {
                        var width: kotlin.Int = 0
                        var height: kotlin.Int = 0
                        var framerate: kotlin.Float = 0f
                        // forEachTag reads until the message ends and returns the bytes of every
                        // tag passed to readUnknownField.
                        val unknownFields = reader.forEachTag { tag -> when (tag) {
                            1 -> width = ProtoAdapter.INT32.decode(reader)
                            2 -> height = ProtoAdapter.INT32.decode(reader)
                            3 -> framerate = ProtoAdapter.FLOAT.decode(reader)
                            else -> reader.readUnknownField(tag)
                        } }
                        return ResolutionProto(
                            width = width,
                            height = height,
                            framerate = framerate,
                            unknownFields = unknownFields
                        )
                    }

                    // No field is marked redacted, so only the unknown fields are dropped.
                    override fun redact(value: ResolutionProto): ResolutionProto = ResolutionProto(
                        width = value.width,
                        height = value.height,
                        framerate = value.framerate,
                        unknownFields = okio.ByteString.EMPTY)
                }
    /**
     * Parceling goes through ADAPTER, so the same encoding rules apply.
     */
    @JvmField val CREATOR: Parcelable.Creator<ResolutionProto> =
            com.squareup.wire.AndroidMessage.newCreator(ResolutionProto.ADAPTER)
    }
}
