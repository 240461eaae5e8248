/*
 * Holds an optional device name and organization title for protobuf serialization; both default to
 * null.
 */
package sos.assignment

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
data class DisplayName(
    @ProtoNumber(1)
    val deviceName: String? = null,
    @ProtoNumber(2)
    val organizationTitle: String? = null,
)
