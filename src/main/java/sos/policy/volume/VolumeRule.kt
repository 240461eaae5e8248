/*
 * Holds the target volume that VolumeEnforcer compares and sets on a 100-step scale.
 */
package sos.policy.volume

import kotlinx.serialization.Serializable

@Serializable
data class VolumeRule(
    val volume: Int
)
