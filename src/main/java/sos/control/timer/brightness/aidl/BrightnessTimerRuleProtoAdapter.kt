/*
 * Reads and writes BrightnessTimerRuleProto in proto3 wire form, with time as string field 1 and
 * brightness as float field 2; fields at their defaults (empty time, 0f) are skipped on write and
 * restored on read.
 */
package sos.control.timer.brightness.aidl

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/** Wire adapter for [BrightnessTimerRuleProto] */
class BrightnessTimerRuleProtoAdapter : ProtoAdapter<BrightnessTimerRuleProto>(
        FieldEncoding.LENGTH_DELIMITED,
        BrightnessTimerRuleProto::class,
        null,
        Syntax.PROTO_3,
        null
) {
    override fun decode(reader: ProtoReader): BrightnessTimerRuleProto {
        var time = ""
        var brightness = 0f
        // Tags other than 1 and 2 are kept by readUnknownField, and forEachTag returns them as the
        // bytes that encode later writes back.
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1    -> time = STRING.decode(reader)
                2    -> brightness = FLOAT.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return BrightnessTimerRuleProto(time, brightness, unknownFields)
    }

    override fun encode(writer: ProtoWriter, value: BrightnessTimerRuleProto) {
        if (value.time != "") STRING.encodeWithTag(writer, 1, value.time)
        // Float.equals treats -0f as different from 0f, so -0f is written while 0f is left out.
        if (!value.brightness.equals(0f)) FLOAT.encodeWithTag(writer, 2, value.brightness)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * The reverse writer fills output from the end, so the steps run opposite to the forward
     * encode and give the same bytes.
     */
    override fun encode(writer: ReverseProtoWriter, value: BrightnessTimerRuleProto) {
        writer.writeBytes(value.unknownFields)
        if (!value.brightness.equals(0f)) FLOAT.encodeWithTag(writer, 2, value.brightness)
        if (value.time != "") STRING.encodeWithTag(writer, 1, value.time)
    }

    override fun encodedSize(value: BrightnessTimerRuleProto): Int {
        var size = value.unknownFields.size
        if (value.time != "") size += STRING.encodedSizeWithTag(1, value.time)
        if (!value.brightness.equals(0f)) size += FLOAT.encodedSizeWithTag(2, value.brightness)
        return size
    }

    /**
     * Keeps both fields and drops only the unknown fields.
     */
    override fun redact(value: BrightnessTimerRuleProto): BrightnessTimerRuleProto = BrightnessTimerRuleProto(
        value.time,
        value.brightness,
        ByteString.EMPTY
    )
}
