/*
 * Defines a battery-status protocol-buffer message using the Wire library, which can also be
 * passed between Android components as a Parcelable. The companion ADAPTER decodes fields by tag
 * number into locals, then builds an instance, and encodes by writing only non-default scalars
 * plus any unknown bytes kept from decoding. encodedSize must count exactly what both encode
 * overloads write. CREATOR parcels through the same adapter. equals and hashCode cover every field
 * including the retained unknown bytes, and hashCode caches its result in the base class.
 */
package sos.info.battery.aidl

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
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

/**
 * lastChargingTime is the only nullable field: null means absent, and any non-null value, even 0,
 * is written, unlike the other scalars, which are skipped at their defaults.
 */
class BatteryInfoProto(
    @JvmField val percentage: Int,
    @JvmField val charge_type: ChargeType,
    @JvmField val isCharging: Boolean,
    @JvmField val hasBattery: Boolean,
    @JvmField val lastChargingTime: Long?,
    plugged: List<BatteryPluggedProto> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<BatteryInfoProto, Nothing>(ADAPTER, unknownFields) {

    /**
     * Takes a read-only copy, so later changes to the caller's list cannot alter the message.
     */
    @JvmField val plugged: List<BatteryPluggedProto> = immutableCopyOf("plugged", plugged)

    /**
     * Hidden deprecation keeps this out of Kotlin callers; calling it from elsewhere throws.
     */
    @Deprecated(message = "Builders are not supported", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    companion object {
        @JvmField val ADAPTER: ProtoAdapter<BatteryInfoProto> = object : ProtoAdapter<BatteryInfoProto>(
            FieldEncoding.LENGTH_DELIMITED,
            BatteryInfoProto::class,
            null,
            Syntax.PROTO_3,
            null
        ) {
            override fun decode(reader: ProtoReader): BatteryInfoProto {
                // Proto3 zero values, so any tag missing from the input leaves its field at these
                // defaults, and lastChargingTime stays null.
                var percentage = 0
                var chargeType = ChargeType.UNKNOWN
                var isCharging = false
                var hasBattery = false
                var lastChargingTime: Long? = null
                val plugged = mutableListOf<BatteryPluggedProto>()

                // The token must be handed back to endMessageAndGetUnknownFields to close this
                // message and collect skipped bytes.
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    // -1 marks the end of this message's bytes.
                    if (tag == -1) break
                    when (tag) {
                        1 -> percentage = ProtoAdapter.INT32.decode(reader)
                        // A wire value such as 7 leaves chargeType at UNKNOWN, but re-encoding
                        // still emits the 7 from the unknown fields.
                        2 -> try {
                            chargeType = ChargeType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // Unrecognized enum values are kept as unknown fields
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        3 -> isCharging = ProtoAdapter.BOOL.decode(reader)
                        4 -> hasBattery = ProtoAdapter.BOOL.decode(reader)
                        5 -> lastChargingTime = ProtoAdapter.INT64.decode(reader)
                        6 -> try {
                            // Each occurrence of tag 6 appends to plugged rather than replacing
                            // it, so entries accumulate in input order.
                            BatteryPluggedProto.ADAPTER.tryDecode(reader, plugged)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return BatteryInfoProto(percentage, chargeType, isCharging, hasBattery, lastChargingTime, plugged, unknownFields)
            }

            override fun encodedSize(value: BatteryInfoProto): Int {
                // Starts from the unknown bytes because encode appends them after the known
                // fields.
                var size = value.unknownFields.size
                // Mirrors encode's conditions; for example, percentage 0 adds nothing, while 50
                // adds 2 bytes: one for the tag key and one for the varint.
                if (value.percentage != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.percentage)
                if (value.charge_type != ChargeType.UNKNOWN) size += ChargeType.ADAPTER.encodedSizeWithTag(2, value.charge_type)
                if (value.isCharging) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.isCharging)
                if (value.hasBattery) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.hasBattery)
                // A null lastChargingTime adds 0 bytes, matching encode writing nothing for it.
                size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.lastChargingTime)
                // Packed form writes the whole list as one length-delimited record; an empty list
                // adds nothing.
                size += BatteryPluggedProto.ADAPTER.asPacked().encodedSizeWithTag(6, value.plugged)
                return size
            }

            override fun encode(writer: ProtoWriter, value: BatteryInfoProto) {
                // Tags are written in ascending order, with the unknown bytes written last.
                if (value.percentage != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.percentage)
                if (value.charge_type != ChargeType.UNKNOWN) ChargeType.ADAPTER.encodeWithTag(writer, 2, value.charge_type)
                if (value.isCharging) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.isCharging)
                if (value.hasBattery) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.hasBattery)
                ProtoAdapter.INT64.encodeWithTag(writer, 5, value.lastChargingTime)
                BatteryPluggedProto.ADAPTER.asPacked().encodeWithTag(writer, 6, value.plugged)
                writer.writeBytes(value.unknownFields)
            }

            // Fields are written in reverse order
            override fun encode(writer: ReverseProtoWriter, value: BatteryInfoProto) {
                // The reverse writer fills its buffer from the end, so calls run in the opposite
                // order to produce the same byte layout as the forward encode.
                writer.writeBytes(value.unknownFields)
                BatteryPluggedProto.ADAPTER.asPacked().encodeWithTag(writer, 6, value.plugged)
                ProtoAdapter.INT64.encodeWithTag(writer, 5, value.lastChargingTime)
                if (value.hasBattery) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.hasBattery)
                if (value.isCharging) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.isCharging)
                if (value.charge_type != ChargeType.UNKNOWN) ChargeType.ADAPTER.encodeWithTag(writer, 2, value.charge_type)
                if (value.percentage != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.percentage)
            }

            // No field is sensitive: redacting only drops the unknown fields.
            override fun redact(value: BatteryInfoProto): BatteryInfoProto = BatteryInfoProto(
                value.percentage, value.charge_type, value.isCharging, value.hasBattery, value.lastChargingTime, value.plugged, ByteString.EMPTY
            )
        }

        // Parceling writes and reads the protobuf encoding produced by ADAPTER.
        @JvmField val CREATOR: Parcelable.Creator<BatteryInfoProto> = AndroidMessage.newCreator(ADAPTER)
    }

    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other !is BatteryInfoProto -> false
        // Two messages with the same known fields but different retained unknown bytes are
        // unequal.
        unknownFields != other.unknownFields -> false
        percentage != other.percentage -> false
        charge_type != other.charge_type -> false
        isCharging != other.isCharging -> false
        hasBattery != other.hasBattery -> false
        lastChargingTime != other.lastChargingTime -> false
        plugged != other.plugged -> false
        else -> true
    }

    override fun hashCode(): Int {
        // Zero stands for not yet computed, so a hash that really works out to 0 is recomputed on
        // every call.
        return super.hashCode.takeIf { it != 0 }
                ?: unknownFields.hashCode()
                    .let { 37 * it + percentage }
                    .let { 37 * it + charge_type.hashCode() }
                    .let { 37 * it + isCharging.hashCode() }
                    .let { 37 * it + hasBattery.hashCode() }
                    .let { 37 * it + (lastChargingTime?.hashCode() ?: 0) }
                    .let { 37 * it + plugged.hashCode() }
                    .also { super.hashCode = it }
    }

    /**
     * Uses snake-case labels, omits lastChargingTime when null and plugged when empty, and never
     * prints the unknown fields.
     */
    override fun toString() = mutableListOf<String>().apply {
        add("percentage=$percentage")
        add("charge_type=$charge_type")
        add("is_charging=$isCharging")
        add("has_battery=$hasBattery")
        lastChargingTime?.let { add("last_charging_time=$it") }
        if (plugged.isNotEmpty()) add("plugged=$plugged")
    }.joinToString(", ", "BatteryInfoProto{", "}")

    /**
     * Each constant's number is its wire value; UNKNOWN(0) is the proto3 default and is never
     * written.
     */
    enum class ChargeType(override val value: Int) : WireEnum {
        UNKNOWN(0),
        NONE(1),
        AC(2),
        USB(3);

        companion object {
            /**
             * fromValue returning null for an unlisted number makes decoding throw
             * EnumConstantNotFoundException, which the message decoder catches.
             */
            @JvmField val ADAPTER: ProtoAdapter<ChargeType> = object : EnumAdapter<ChargeType>(ChargeType::class, Syntax.PROTO_3, UNKNOWN) {
                override fun fromValue(value: Int): ChargeType? = when (value) {
                    0 -> UNKNOWN
                    1 -> NONE
                    2 -> AC
                    3 -> USB
                    else -> null
                }
            }
        }
    }
}
