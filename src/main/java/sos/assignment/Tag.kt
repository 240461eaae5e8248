/*
 * Wraps one tag name, which protobuf encodes as field number 1.
 */
package sos.assignment

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
data class Tag(
    @ProtoNumber(1) val name: String,
)
