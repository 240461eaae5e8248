/*
 * Holds a set of power timer rules keyed by string as a proto3 map field (tag 1) and passes them
 * between processes as a Parcelable. Its ADAPTER delegates each map entry to a map adapter that
 * pairs the string adapter with PowerTimerRuleProto.ADAPTER, so nested rules are encoded and
 * decoded by that class. CREATOR parcels through the same encoding. There is no builder.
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
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class PowerTimerRulesProto(
    rules: LinkedHashMap<String, PowerTimerRuleProto> = LinkedHashMap(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PowerTimerRulesProto, Nothing>(ADAPTER, unknownFields) {

    /**
     * The constructor's LinkedHashMap is exposed only through this read-only Map built by
     * immutableCopyOf.
     */
    @JvmField
    val rules: Map<String, PowerTimerRuleProto> = immutableCopyOf("rules", rules)

    // This message has no builder.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PowerTimerRulesProto) return false
        // Map equality ignores entry order, so the same rules inserted in a different order still
        // compare equal.
        return unknownFields == other.unknownFields
                && rules == other.rules
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result != 0) return result

        result = unknownFields.hashCode()
        result = result * 37 + rules.hashCode()
        hashCode = result
        return result
    }

    override fun toString(): String {
        val parts = mutableListOf<String>()
        // An empty map prints as just the braces.
        if (rules.isNotEmpty()) parts += "rules=$rules"
        return parts.joinToString(", ", "PowerTimerRulesProto{", "}")
    }

    companion object {

        @JvmField
        val ADAPTER = object : ProtoAdapter<PowerTimerRulesProto>(FieldEncoding.LENGTH_DELIMITED, PowerTimerRulesProto::class, null, Syntax.PROTO_3, null) {

            // The map adapter is built lazily on first use and then reused for sizing, encoding
            // and decoding.
            val mapAdapter by lazy { ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, PowerTimerRuleProto.ADAPTER) }

            override fun encodedSize(value: PowerTimerRulesProto) =
                    mapAdapter.encodedSizeWithTag(1, value.rules) +
                    value.unknownFields.size

            override fun encode(writer: ProtoWriter, value: PowerTimerRulesProto) {
                mapAdapter.encodeWithTag(writer, 1, value.rules)
                writer.writeBytes(value.unknownFields)
            }

            // The unknown bytes are written first because the reverse writer prepends, which
            // leaves them after the map on the wire.
            override fun encode(writer: ReverseProtoWriter, value: PowerTimerRulesProto) {
                writer.writeBytes(value.unknownFields)
                mapAdapter.encodeWithTag(writer, 1, value.rules)
            }

            override fun decode(reader: ProtoReader): PowerTimerRulesProto {
                val rules = LinkedHashMap<String, PowerTimerRuleProto>()

                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        // Each map entry arrives as its own tag-1 record, so putAll is applied
                        // once per entry, and a key seen twice keeps the later rule.
                        1 -> rules.putAll(mapAdapter.decode(reader))
                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PowerTimerRulesProto(rules, reader.endMessageAndGetUnknownFields(token))
            }

            // Redaction is applied to every nested rule, which strips their unknown bytes along
            // with this message's own.
            override fun redact(value: PowerTimerRulesProto) = PowerTimerRulesProto(
                    LinkedHashMap(value.rules.mapValues { PowerTimerRuleProto.ADAPTER.redact(it.value) }),
                    ByteString.EMPTY)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PowerTimerRulesProto> = AndroidMessage.newCreator(ADAPTER)
    }
}
