/*
 * Wire protobuf message for one brightness timer rule, holding the time as text, the brightness as
 * a float and any unread unknown fields; it is read and written by BrightnessTimerRuleProtoAdapter
 * and crosses process bounds as a Parcelable through CREATOR.
 */
package sos.control.timer.brightness.aidl

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.internal.sanitize
import okio.ByteString

class BrightnessTimerRuleProto(
        @JvmField
        val time: String,
        @JvmField
        val brightness: Float, unknownFields: ByteString
) : AndroidMessage<BrightnessTimerRuleProto, Nothing>(
        ADAPTER, unknownFields
) {
    /**
     * Calling this throws AssertionError, so a changed copy has to be made through the
     * constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BrightnessTimerRuleProto) return false
        if (unknownFields != other.unknownFields) return false
        if (time != other.time) return false
        if (brightness != other.brightness) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited field with 0 meaning not yet computed, so a hash
        // that works out to 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + time.hashCode()
            result = result * 37 + brightness.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """time=${sanitize(time)}"""
        result += """brightness=$brightness"""
        return result.joinToString(prefix = "BrightnessTimerRuleProto{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField val ADAPTER: ProtoAdapter<BrightnessTimerRuleProto> = BrightnessTimerRuleProtoAdapter()

        @JvmField val CREATOR: Parcelable.Creator<BrightnessTimerRuleProto> = AndroidMessage.newCreator(ADAPTER)
    }
}
