/*
 * A serializable rule that names the firmware version a device must run. Equality and hashing
 * depend only on that version string. Because of this, storing a rule equal to the current one
 * does not re-emit from the enforcer's state flow.
 */
package sos.policy.firmware

import kotlinx.serialization.Serializable

@Serializable
class FirmwareRule(
    val version: String
) {
    override fun toString(): String {
        return "FirmwareRule(version=$version)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FirmwareRule) return false

        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        return version.hashCode()
    }
}
