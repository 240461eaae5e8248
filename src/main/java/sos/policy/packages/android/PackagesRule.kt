/*
 * Serializable rule of packages to install and uninstall; each list is empty when omitted.
 */
package sos.policy.packages.android

import kotlinx.serialization.Serializable

@Serializable
data class PackagesRule(
    val toInstall: List<ToInstall> = emptyList(),
    val toUninstall: List<ToUninstall> = emptyList(),
)
