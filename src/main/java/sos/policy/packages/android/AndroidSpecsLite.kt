/*
 * Serializable package reference that carries only the package name, without version or SDK data.
 */
package sos.policy.packages.android

import kotlinx.serialization.Serializable

@Serializable
data class AndroidSpecsLite(
    val packageName: String,
)
