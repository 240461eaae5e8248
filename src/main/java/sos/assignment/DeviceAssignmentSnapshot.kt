/*
 * Bundles a device's name, verification, tags and optional location for protobuf serialization.
 */
package sos.assignment

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * Every field has a default, so decoding still succeeds when any field number is absent.
 */
@Serializable
data class DeviceAssignmentSnapshot(
    @ProtoNumber(1)
    val displayName: DisplayName = DisplayName(),
    @ProtoNumber(2)
    val verification: Verification = Verification.Unknown,
    @ProtoNumber(3)
    val tags: List<Tag> = emptyList(),
    @ProtoNumber(4)
    val location: Location? = null,
)
