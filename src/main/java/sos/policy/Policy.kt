/*
 * Identifies a policy by its id string and implementing class; policies sort by id and print the
 * id in PolicyId's form.
 */
package sos.policy

import kotlin.reflect.KClass

class Policy(
    val id: String,
    val implementation: KClass<*>,
) : Comparable<Policy> {
    override fun compareTo(other: Policy): Int = id.compareTo(other.id)

    override fun toString(): String {
        return "Policy(id=${PolicyId.formatId(id)}, implementation=$implementation)"
    }
}
