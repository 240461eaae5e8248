package sos.assignment

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * The device's assigned location. Only the name is required; proto field numbers must stay
 * stable.
 */
@Serializable
data class Location(
    @ProtoNumber(1)
    val name: String,
    @ProtoNumber(2)
    val customId: String? = null,
    @ProtoNumber(3)
    val description: String? = null,
)
