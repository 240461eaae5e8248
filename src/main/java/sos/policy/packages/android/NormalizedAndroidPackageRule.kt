package sos.policy.packages.android

/**
 * toInstall is a LinkedHashMap, so its entries keep insertion order; element types are
 * unconstrained.
 */
data class NormalizedAndroidPackageRule(
    val toInstall: LinkedHashMap<*, *>,
    val toUninstall: Set<*>
)
