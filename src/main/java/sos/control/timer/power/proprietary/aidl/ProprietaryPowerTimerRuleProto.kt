/*
 * Carries one power timer rule as a Wire proto3 message, with the times as optional strings and
 * the days as an int, so it can pass through Android parcels. The companion ADAPTER sizes,
 * encodes, decodes and redacts it. CREATOR builds Parcelable instances from that same adapter, so
 * parcel contents follow the same field layout. Bytes with unrecognised tags are kept in
 * unknownFields and written back out, so they also count in equality and hashing.
 */
package sos.control.timer.power.proprietary.aidl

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

class ProprietaryPowerTimerRuleProto(
    val timeOn: String?,
    val timeOff: String?,
    val days: Int,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ProprietaryPowerTimerRuleProto, Nothing>(ADAPTER, unknownFields) {
    /**
     * Returns Nothing: this message has no builder, so any call fails with an AssertionError.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ProprietaryPowerTimerRuleProto) return false
        // Unknown field bytes take part in equality, so two rules with equal fields but different
        // unknown bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (timeOn != other.timeOn) return false
        if (timeOff != other.timeOff) return false
        if (days != other.days) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base class field, where 0 means not yet computed; a hash that
        // works out to 0 is simply recomputed on each call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (timeOn?.hashCode() ?: 0)
            result = result * 37 + (timeOff?.hashCode() ?: 0)
            result = result * 37 + days
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null times are left out of the text, while days is printed even when it is 0.
        if (timeOn != null) result += """timeOn=${sanitize(timeOn)}"""
        if (timeOff != null) result += """timeOff=${sanitize(timeOff)}"""
        result += """days=$days"""
        return result.joinToString(prefix = "ProprietaryPowerTimerRuleProto{", separator = ", ", postfix = "}")
    }


    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ProprietaryPowerTimerRuleProto> = object : ProtoAdapter<ProprietaryPowerTimerRuleProto>(
            FieldEncoding.LENGTH_DELIMITED, 
            ProprietaryPowerTimerRuleProto::class,
            null,
            Syntax.PROTO_3,
            null
        ) {
            override fun encodedSize(value: ProprietaryPowerTimerRuleProto): Int {
                var size = value.unknownFields.size
                // A null time adds nothing to the size, so it is omitted on the wire and decodes
                // back to null.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.timeOn)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.timeOff)
                // A days value of 0 is skipped as the proto3 default; decode starts days at 0, so
                // it still round-trips.
                if (value.days != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.days)
                return size
            }

            override fun decode(reader: ProtoReader): ProprietaryPowerTimerRuleProto {
                var timeOn: String? = null
                var timeOff: String? = null
                var days = 0
                val unknownFields = reader.beginMessage()
                while (true) {
                    // If a tag repeats, the later value overwrites the earlier one.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> timeOn = ProtoAdapter.STRING.decode(reader)
                        2 -> timeOff = ProtoAdapter.STRING.decode(reader)
                        3 -> days = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ProprietaryPowerTimerRuleProto(
                    timeOn = timeOn,
                    timeOff = timeOff,
                    days = days,
                    unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
                )
            }

            override fun encode(writer: ProtoWriter, value: ProprietaryPowerTimerRuleProto) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.timeOn)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.timeOff)
                if (value.days != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.days)
                // Unknown fields go after the known ones, which matches the reverse writer's final
                // output.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: ProprietaryPowerTimerRuleProto) {
                // The reverse writer prepends, so fields are written last to first to yield tags
                // 1, 2, 3 and then the unknown bytes.
                writer.writeBytes(value.unknownFields)
                if (value.days != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.days)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.timeOff)
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.timeOn)
            }

            // Redaction only drops unknown fields; both times and days are kept.
            override fun redact(value: ProprietaryPowerTimerRuleProto): ProprietaryPowerTimerRuleProto =
                ProprietaryPowerTimerRuleProto(value.timeOn, value.timeOff, value.days, ByteString.EMPTY)
        }
        
        @JvmField
        val CREATOR: Parcelable.Creator<ProprietaryPowerTimerRuleProto> = AndroidMessage.newCreator(ADAPTER)
    }
}
