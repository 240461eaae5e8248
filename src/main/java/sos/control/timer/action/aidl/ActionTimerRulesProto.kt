/*
 * A protobuf message holding rules keyed by string, which can also be passed as a Parcelable on
 * Android. The companion ADAPTER writes the map as field 1 and carries unrecognized fields along
 * unchanged. CREATOR builds the parcel creator from that same adapter. Builders are refused, so a
 * new message is made through its constructor.
 */
package sos.control.timer.action.aidl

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

class ActionTimerRulesProto(
    rules: Map<String, ActionTimerRuleProto>,
    unknownFields: ByteString,
) : AndroidMessage<ActionTimerRulesProto, Nothing>(ADAPTER, unknownFields) {
    val rules: Map<String, ActionTimerRuleProto> = immutableCopyOf("rules", rules)

    /**
     * Any call throws AssertionError; the Nothing type argument means no builder type exists.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ActionTimerRulesProto) return false
        if (unknownFields != other.unknownFields) return false
        return rules == other.rules
    }

    override fun hashCode(): Int {
        // super.hashCode caches the hash, and 0 means it has not been computed yet. A message
        // whose real hash is 0 is therefore computed again on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode() * 37 + rules.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty map is left out, which gives ActionTimerRulesProto{}.
        if (rules.isNotEmpty()) result += """rules=$rules"""
        return result.joinToString(prefix = "ActionTimerRulesProto{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ActionTimerRulesProto> = object : ProtoAdapter<ActionTimerRulesProto>(
            FieldEncoding.LENGTH_DELIMITED,
            ActionTimerRulesProto::class,
            null,
            Syntax.PROTO_3,
            null
        ) {
            // Built on first use; keys use the STRING adapter and values use the rule adapter.
            private val mapAdapter: ProtoAdapter<Map<String, ActionTimerRuleProto>> by lazy {
                ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ActionTimerRuleProto.ADAPTER)
            }

            // This must match what encode writes: the raw unknown bytes plus the tagged field 1
            // map.
            override fun encodedSize(value: ActionTimerRulesProto): Int {
                var size = value.unknownFields.size
                size += mapAdapter.encodedSizeWithTag(1, value.rules)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ActionTimerRulesProto) {
                mapAdapter.encodeWithTag(writer, 1, value.rules)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills from the end, so these steps run in the opposite order to
            // the forward encode. Both give the same bytes: field 1, then the unknown fields.
            override fun encode(writer: ReverseProtoWriter, value: ActionTimerRulesProto) {
                writer.writeBytes(value.unknownFields)
                mapAdapter.encodeWithTag(writer, 1, value.rules)
            }

            override fun decode(reader: ProtoReader): ActionTimerRulesProto {
                val rules = mutableMapOf<String, ActionTimerRuleProto>()
                // forEachTag returns the bytes that readUnknownField gathered for tags other than
                // 1.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each field 1 occurrence decodes as one map entry; putAll merges them,
                        // and a later duplicate key replaces the earlier one.
                        1 -> rules.putAll(mapAdapter.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ActionTimerRulesProto(
                    rules = rules,
                    unknownFields = unknownFields
                )
            }

            // Redacting keeps the rules and drops only the unknown fields.
            override fun redact(value: ActionTimerRulesProto): ActionTimerRulesProto =
                ActionTimerRulesProto(value.rules, ByteString.EMPTY)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ActionTimerRulesProto> = AndroidMessage.newCreator(ADAPTER)
    }
}
