package sos.policy.packages.android

/**
 * toInstall keeps the rule's order of packages.
 */
data class NormalizedAndroidPackageRule(
    val toInstall: Map<String, ToInstall>,
    val toUninstall: Set<String>
)
