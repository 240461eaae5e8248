/*
 * Serializable description of an Android package to uninstall, with lite specs.
 */
package sos.policy.packages.android

import kotlinx.serialization.Serializable

@Serializable
data class ToUninstall(
        val applicationType: String,
        val packageName: String,
        val specs: AndroidSpecsLite
)
