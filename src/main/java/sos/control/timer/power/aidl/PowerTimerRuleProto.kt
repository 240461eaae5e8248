/*
 * Holds one power timer rule (on time, off time, a days value and a volume) as a proto3 message
 * that Wire can encode and that can cross process boundaries as a Parcelable. The companion
 * ADAPTER does all the work: it sizes, writes in both forward and reverse order, reads, and
 * redacts messages. CREATOR builds on ADAPTER, so parcelling goes through the same wire encoding.
 * Instances are immutable and have no builder.
 */
package sos.control.timer.power.aidl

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

/**
 * Fields map to proto tags 1 to 4 in declaration order, and unknownFields keeps any tags that
 * decode did not recognise so they survive a re-encode.
 */
class PowerTimerRuleProto(
    @JvmField val timeOn: String? = null,
    @JvmField val timeOff: String? = null,
    @JvmField val days: Int = 0,
    @JvmField val volume: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PowerTimerRuleProto, Nothing>(ADAPTER, unknownFields) {

    // This message has no builder.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PowerTimerRuleProto) return false
        // Two rules are equal only if their retained unknown bytes match as well as all four
        // fields.
        return unknownFields == other.unknownFields
                && timeOn == other.timeOn
                && timeOff == other.timeOff
                && days == other.days
                && volume == other.volume
    }

    override fun hashCode(): Int {
        // The hashCode property caches the result, with 0 meaning not yet computed; a rule whose
        // hash really is 0 is recomputed on every call.
        var result = hashCode
        if (result != 0) return result

        result = unknownFields.hashCode()
        // Kotlin's nullable hashCode gives 0 for a null string, so a missing time still hashes.
        result = result * 37 + timeOn.hashCode()
        result = result * 37 + timeOff.hashCode()
        result = result * 37 + days.hashCode()
        result = result * 37 + volume.hashCode()
        hashCode = result
        return result
    }

    override fun toString(): String {
        val parts = mutableListOf<String>()
        if (timeOn != null) parts += "timeOn=${sanitize(timeOn)}"
        if (timeOff != null) parts += "timeOff=${sanitize(timeOff)}"
        // The ints are printed even when 0, while null strings are left out.
        parts += "days=$days"
        parts += "volume=$volume"
        return parts.joinToString(", ", "PowerTimerRuleProto{", "}")
    }

    companion object {

        @field:JvmField
        val ADAPTER = object : ProtoAdapter<PowerTimerRuleProto>(FieldEncoding.LENGTH_DELIMITED, PowerTimerRuleProto::class, null, Syntax.PROTO_3, null) {

            override fun encodedSize(value: PowerTimerRuleProto): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.timeOn)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.timeOff)
                // Zero-valued ints are omitted from the wire.
                if (value.days != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.days)
                // A tag-3 or tag-4 field costs one key byte plus its varint; days = 5 takes 2
                // bytes and days = 300 takes 3, while a negative int32 takes 10 value bytes.
                if (value.volume != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.volume)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PowerTimerRuleProto) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.timeOn)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.timeOff)
                if (value.days != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.days)
                if (value.volume != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.volume)
                writer.writeBytes(value.unknownFields)
            }

            // A reverse writer emits from the end backwards, so this order still yields fields 1
            // to 4 followed by the unknown bytes, the same layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: PowerTimerRuleProto) {
                writer.writeBytes(value.unknownFields)
                if (value.volume != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.volume)
                if (value.days != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.days)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.timeOff)
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.timeOn)
            }

            override fun decode(reader: ProtoReader): PowerTimerRuleProto {
                var timeOn: String? = null
                var timeOff: String? = null
                var days = 0
                var volume = 0

                val token = reader.beginMessage()
                while (true) {
                    // If a tag repeats, the last value read wins, and tags absent from the input
                    // keep the proto3 defaults set above.
                    when (val tag = reader.nextTag()) {
                        1 -> timeOn = ProtoAdapter.STRING.decode(reader)
                        2 -> timeOff = ProtoAdapter.STRING.decode(reader)
                        3 -> days = ProtoAdapter.INT32.decode(reader)
                        4 -> volume = ProtoAdapter.INT32.decode(reader)
                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PowerTimerRuleProto(timeOn, timeOff, days, volume, reader.endMessageAndGetUnknownFields(token))
            }

            // No field is marked sensitive, so redaction only drops the unknown bytes.
            override fun redact(value: PowerTimerRuleProto) =
                    PowerTimerRuleProto(value.timeOn, value.timeOff, value.days, value.volume, ByteString.EMPTY)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PowerTimerRuleProto> = AndroidMessage.newCreator(ADAPTER)
    }
}
