/*
 * Models the stored policy state: raw JSON for each policy id, disabled ids, two timestamps and a
 * format version.
 */
package sos.policy.manager

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNames
import sos.policy.PolicyId

@Serializable
data class PolicyRules(
    val policies: Map<PolicyId, JsonElement>,
    val disabledPolicies: Set<PolicyId> = emptySet(),
    @JsonNames("timestamp") val updatedAt: Long = 0L,
    val assignedAt: Long = updatedAt,
    val version: Int = 2
)
