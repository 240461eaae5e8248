/*
 * Holds one timer rule as a proto3 message with an action, a time string and a day bit set, and
 * supplies ADAPTER, the Wire codec that reads and writes it. The encoder skips any field still at
 * its proto3 default. The decoder starts each field at that default and overwrites it per tag.
 * Both directions carry tags this class does not know in unknownFields, which equality and the
 * cached hash also compare. CREATOR parcels the message through the same ADAPTER.
 */
package sos.control.timer.action.aidl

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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class ActionTimerRuleProto(
    val action: Action,
    val time: String,
    val days: Int,
    unknownFields: ByteString
) : AndroidMessage<ActionTimerRuleProto, Nothing>(ADAPTER, unknownFields) {
    /**
     * Messages are made by the constructor or by ADAPTER.decode; this always throws.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ActionTimerRuleProto) return false
        if (unknownFields != other.unknownFields) return false
        if (action != other.action) return false
        if (time != other.time) return false
        if (days != other.days) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode is the Wire base class's cache, where 0 means not yet computed, so the
        // hash is built on the first call and reused after that.
        var result = super.hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + action.hashCode()
        result = result * 37 + time.hashCode()
        result = result * 37 + days.hashCode()
        super.hashCode = result
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """action=$action"""
        // sanitize escapes commas and braces inside time so they cannot be mistaken for this
        // output's own delimiters.
        result += """time=${sanitize(time)}"""
        result += """days=$days"""
        return result.joinToString(
            prefix = "ActionTimerRuleProto{", separator = ", ", postfix = "}"
        )
    }

    enum class Action(
        override val value: Int
    ) : WireEnum {
        /**
         * Value 0 is the proto3 default: decode yields it when field 1 is absent, and encode omits
         * it.
         */
        Unknown(0),
        DisplayOn(1),
        DisplayOff(2),
        Reboot(3),
        RestartApp(4);

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<Action> = object : EnumAdapter<Action>(
                Action::class,
                Syntax.PROTO_3,
                Unknown
            ) {
                // Returning null makes the enum adapter throw EnumConstantNotFoundException, which
                // the message decoder catches for field 1.
                override fun fromValue(value: Int): Action? = when (value) {
                    0 -> Unknown
                    1 -> DisplayOn
                    2 -> DisplayOff
                    3 -> Reboot
                    4 -> RestartApp
                    else -> null
                }
            }
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ActionTimerRuleProto> = object :
                ProtoAdapter<ActionTimerRuleProto>(
            FieldEncoding.LENGTH_DELIMITED,
            ActionTimerRuleProto::class,
			null,
			Syntax.PROTO_3,
			null
        ) {
            override fun encode(writer: ProtoWriter, value: ActionTimerRuleProto) {
                // A default value (Unknown, empty string, 0) writes nothing, so an all-default
                // rule encodes to just its unknown fields.
                if (value.action != Action.Unknown) ActionTimerRuleProto.Action.ADAPTER.encodeWithTag(
                    writer, 1, value.action
                )
                if (value.time != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.time)
                if (value.days != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.days)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(
                writer: ReverseProtoWriter,
                value: ActionTimerRuleProto
            ) {
                // ReverseProtoWriter fills from the end, so these steps mirror the forward encoder
                // exactly to give the same byte order.
                writer.writeBytes(value.unknownFields)
                if (value.days != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.days)
                if (value.time != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.time)
                if (value.action != Action.Unknown) ActionTimerRuleProto.Action.ADAPTER.encodeWithTag(
                    writer, 1, value.action
                )
            }

            override fun decode(reader: ProtoReader): ActionTimerRuleProto {
                var action: Action = Action.Unknown
                var time: String = ""
                var days: Int = 0
                // The token must go back to endMessageAndGetUnknownFields, which returns every
                // field saved by addUnknownField or readUnknownField.
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    when (tag) {
                        -1 -> break
                        // An action number such as 7 leaves action as Unknown and keeps 7 as a
                        // varint unknown field on tag 1, so re-encoding writes it back.
                        1 -> try {
                            action = ActionTimerRuleProto.Action.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(
                                tag,
                                FieldEncoding.VARINT,
                                e.value.toLong()
                            )
                        }
                        // If a tag repeats, the later value overwrites the earlier one.
                        2 -> time = ProtoAdapter.STRING.decode(reader)
                        3 -> days = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ActionTimerRuleProto(
                    action = action,
                    time = time,
                    days = days,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Each term has the same default guard as encode, so the size matches the bytes
            // written.
            override fun encodedSize(value: ActionTimerRuleProto): Int = value.unknownFields.size +
                    (if (value.action != Action.Unknown) ActionTimerRuleProto.Action.ADAPTER.encodedSizeWithTag(
                        1,
                        value.action
                    ) else 0) +
                    (if (value.time != "") ProtoAdapter.STRING.encodedSizeWithTag(2, value.time) else 0) +
                    (if (value.days != 0) ProtoAdapter.INT32.encodedSizeWithTag(3, value.days) else 0)

            // Only the unknown fields are dropped; the other fields are copied unchanged.
            override fun redact(value: ActionTimerRuleProto): ActionTimerRuleProto =
                ActionTimerRuleProto(value.action, value.time, value.days, ByteString.EMPTY)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ActionTimerRuleProto> = AndroidMessage.newCreator(ADAPTER)
    }
}
