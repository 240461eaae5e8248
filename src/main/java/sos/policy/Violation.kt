/*
 * Records that a policy's rule is not met, and carries the serializer needed to encode that rule.
 */
package sos.policy

import kotlinx.serialization.KSerializer

class Violation<Rule>(
    val policy: Policy,
    val rule: Rule,
    val serializer: KSerializer<Rule>,
) {
    /**
     * Only policy and rule take part in equality and hashing, so two violations that differ only
     * by serializer are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Violation<*>

        // Policy does not override equals, so policies are compared by identity here.
        if (policy != other.policy) return false
        if (rule != other.rule) return false

        return true
    }

    override fun hashCode(): Int {
        var result = policy.hashCode()
        result = 31 * result + (rule?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Violation(policy=${policy.id.let(PolicyId.Companion::formatId)}, rule=$rule)"
    }
}
