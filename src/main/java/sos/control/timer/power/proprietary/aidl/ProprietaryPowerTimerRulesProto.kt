/*
 * Wraps a map of named power timer rules as a Wire proto3 message, stored as map field 1. The
 * companion ADAPTER handles sizing, encoding, decoding and redaction through a string-to-rule map
 * adapter. CREATOR builds Parcelable instances from that same adapter. Unknown tags are kept as
 * raw bytes and re-emitted, and they count in equals and hashCode.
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
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class ProprietaryPowerTimerRulesProto(
    rules: Map<String, ProprietaryPowerTimerRuleProto> = emptyMap(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ProprietaryPowerTimerRulesProto, Nothing>(ADAPTER, unknownFields) {
    /**
     * The constructor map is copied into an immutable map, so later changes to the caller's map do
     * not show up here.
     */
    val rules: Map<String, ProprietaryPowerTimerRuleProto> = immutableCopyOf("rules", rules)

    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ProprietaryPowerTimerRulesProto) return false
        if (unknownFields != other.unknownFields) return false
        if (rules != other.rules) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Uses the same caching as the single rule: 0 in the base field means the hash is not
            // yet computed.
            result = result * 37 + rules.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty map is left out of the text, leaving just the bare braces.
        if (rules.isNotEmpty()) result += """rules=$rules"""
        return result.joinToString(prefix = "ProprietaryPowerTimerRulesProto{", separator = ", ", postfix = "}")
    }


    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ProprietaryPowerTimerRulesProto> = object : ProtoAdapter<ProprietaryPowerTimerRulesProto>(
            FieldEncoding.LENGTH_DELIMITED, 
            ProprietaryPowerTimerRulesProto::class,
            null,
            Syntax.PROTO_3,
            null
        ) {
            // The map adapter is built on first use rather than when this adapter object is
            // created.
            private val mapAdapter = lazy { ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProprietaryPowerTimerRuleProto.ADAPTER) }

            override fun encodedSize(value: ProprietaryPowerTimerRulesProto): Int {
                var size = value.unknownFields.size
                size += mapAdapter.value.encodedSizeWithTag(1, value.rules)
                return size
            }

            override fun decode(reader: ProtoReader): ProprietaryPowerTimerRulesProto {
                val rules = mutableMapOf<String, ProprietaryPowerTimerRuleProto>()
                val unknownFields = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        // Each map entry arrives as its own tag 1 record, so entries are merged
                        // one by one and a repeated key keeps its last value.
                        1 -> rules.putAll(mapAdapter.value.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ProprietaryPowerTimerRulesProto(
                    rules = rules,
                    unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
                )
            }

            override fun encode(writer: ProtoWriter, value: ProprietaryPowerTimerRulesProto) {
                mapAdapter.value.encodeWithTag(writer, 1, value.rules)
                // Unknown bytes follow the map entries here; the reverse writer below writes them
                // first, so the final byte order is the same.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: ProprietaryPowerTimerRulesProto) {
                writer.writeBytes(value.unknownFields)
                mapAdapter.value.encodeWithTag(writer, 1, value.rules)
            }

            // Only the outer unknown fields are dropped; the nested rules pass through unchanged.
            override fun redact(value: ProprietaryPowerTimerRulesProto): ProprietaryPowerTimerRulesProto =
                ProprietaryPowerTimerRulesProto(value.rules, ByteString.EMPTY)
        }
        
        @JvmField
        val CREATOR: Parcelable.Creator<ProprietaryPowerTimerRulesProto> = AndroidMessage.newCreator(ADAPTER)
    }
}
