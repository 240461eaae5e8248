/*
 * Wire protobuf message holding a list of timer rules as repeated field 1; its companion adapter
 * handles each entry with BrightnessTimerRuleProto.ADAPTER and keeps unknown fields, and CREATOR
 * lets the message pass as a Parcelable.
 */
package sos.control.timer.brightness.aidl

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class BrightnessTimerRulesProto(
        rules: List<BrightnessTimerRuleProto>, unknownFields: ByteString
) : AndroidMessage<BrightnessTimerRulesProto, Nothing>(ADAPTER, unknownFields) {
    /**
     * Kept as an immutable copy, so later changes to the list given to the constructor don't reach
     * the message.
     */
    @JvmField
    val rules: List<BrightnessTimerRuleProto> = immutableCopyOf("rules", rules)

    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BrightnessTimerRulesProto) return false
        if (unknownFields != other.unknownFields) return false
        // List equality compares rules pairwise in order, so the same rules in another order are
        // unequal.
        if (rules != other.rules) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + rules.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list prints as BrightnessTimerRulesProto{} with no rules entry.
        if (rules.isNotEmpty()) result += """rules=$rules"""
        return result.joinToString(prefix = "BrightnessTimerRulesProto{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField val ADAPTER: ProtoAdapter<BrightnessTimerRulesProto> = object : ProtoAdapter<BrightnessTimerRulesProto>(
                FieldEncoding.LENGTH_DELIMITED,
                BrightnessTimerRulesProto::class,
                null,
                Syntax.PROTO_3,
                null
        ) {
            override fun decode(reader: ProtoReader): BrightnessTimerRulesProto {
                val rules = mutableListOf<BrightnessTimerRuleProto>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 field is one embedded rule, appended in arrival order; a
                        // message with none decodes to an empty list.
                        1    -> rules.add(BrightnessTimerRuleProto.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return BrightnessTimerRulesProto(rules, unknownFields)
            }

            override fun encode(writer: ProtoWriter, value: BrightnessTimerRulesProto) {
                // asRepeated writes every rule as its own length-delimited tag-1 entry and writes
                // nothing for an empty list.
                BrightnessTimerRuleProto.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.rules)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: BrightnessTimerRulesProto) {
                // Unknown fields go first because the reverse writer fills from the end, which
                // leaves them after the rules as in the forward encode.
                writer.writeBytes(value.unknownFields)
                BrightnessTimerRuleProto.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.rules)
            }

            override fun encodedSize(value: BrightnessTimerRulesProto): Int {
                var size = value.unknownFields.size
                size += BrightnessTimerRuleProto.ADAPTER.asRepeated().encodedSizeWithTag(1, value.rules)
                return size
            }

            // Redacts each rule with its own adapter, which strips its unknown fields, and drops
            // this message's unknown fields too.
            override fun redact(value: BrightnessTimerRulesProto): BrightnessTimerRulesProto = BrightnessTimerRulesProto(
                value.rules.redactElements(BrightnessTimerRuleProto.ADAPTER),
                ByteString.EMPTY
            )
        }

        /**
         * Declared after ADAPTER because companion properties initialize in order, and newCreator
         * would otherwise receive null.
         */
        @JvmField val CREATOR: Parcelable.Creator<BrightnessTimerRulesProto> = AndroidMessage.newCreator(ADAPTER)
    }
}
