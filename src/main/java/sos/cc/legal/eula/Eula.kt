package sos.cc.legal.eula

import android.net.Uri
import java.time.LocalDate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import sos.cc.ui.status.UriAsStringSerializer

/**
 * One version of the end-user licence agreement: in force from [date], its text at [uri]. The
 * agreed one is stored as JSON (agreedEula.json).
 */
@Serializable
data class Eula(
    @Serializable(LocalDateAsStringSerializer::class)
    val date: LocalDate,
    val version: Int,
    @Serializable(UriAsStringSerializer::class)
    val uri: Uri,
)

/** A [LocalDate] in its ISO form, e.g. 2024-01-01. */
object LocalDateAsStringSerializer : KSerializer<LocalDate> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("sos.cc.legal.eula.LocalDate", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocalDate) = encoder.encodeString(value.toString())

    override fun deserialize(decoder: Decoder): LocalDate = LocalDate.parse(decoder.decodeString())
}
