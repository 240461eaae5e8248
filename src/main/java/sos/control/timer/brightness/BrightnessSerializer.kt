/*
 * Converts Brightness to and from one int for kotlinx.serialization: -1 stands for automatic and
 * 0..100 for a relative level, so a rule's brightness is stored as a plain number.
 */
package sos.control.timer.brightness

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import sos.control.brightness.Brightness
import sos.control.brightness.fromSteps

object BrightnessSerializer : KSerializer<Brightness> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("brightness", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): Brightness {
        val steps = decoder.decodeInt()
        return when {
            // Steps 0..100 go to fromSteps with 100 as the step count, so 40 becomes fromSteps(40,
            // 100); -1 maps to the automatic instance, and any other value such as 101 or -2
            // throws IllegalStateException through error.
            steps in 0..100 -> fromSteps(steps, 100)
            steps == -1     -> Brightness.Automatic.INSTANCE
            else            -> error("Illegal brightness: $steps")
        }
    }

    override fun serialize(encoder: Encoder, value: Brightness) {
        val steps = when (value) {
            is Brightness.Automatic   -> -1
            is Brightness.Relative -> value.scale(100)
        }
        encoder.encodeInt(steps)
    }

}
