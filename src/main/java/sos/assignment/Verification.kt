/*
 * Models a verification state as a closed set of four cases, serialized polymorphically with each
 * case identified by its SerialName value.
 */
package sos.assignment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
sealed class Verification {
    @Serializable
    @SerialName("verified")
    data object Verified : Verification()

    @Serializable
    @SerialName("requested")
    data object Requested : Verification()

    /**
     * Only Pending carries data: its code, stored as protobuf field 1.
     */
    @Serializable
    @SerialName("pending")
    data class Pending(@ProtoNumber(1) val code: String) : Verification()

    @Serializable
    @SerialName("unknown")
    data object Unknown : Verification()
}
