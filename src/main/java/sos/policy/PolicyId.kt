/*
 * Wraps a policy id string as a serializable inline value that sorts by the underlying string.
 */
package sos.policy

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class PolicyId(val id: String) : Comparable<PolicyId> {
    override fun compareTo(other: PolicyId): Int = id.compareTo(other.id)

    override fun toString(): String {
        return formatId(id)
    }

    companion object {
        /**
         * Policy and Violation also call this, so printed ids all read the same way.
         */
        fun formatId(id: String): String = "PolicyId(id=$id)"
    }
}
