package sos.extra.launcher.privileged

import kotlinx.coroutines.flow.Flow

/**
 * Supplies the privileged launchers as a Flow for callers to collect. Declared in Kotlin beside
 * the Java copy, whose one member the implementations declare as this property.
 */
interface PrivilegedLauncherGetter {
	/** Package name of each high-priority privileged launcher to whether its application is enabled. */
	val highPriorityPrivilegedLaunchers: Flow<Map<String, Boolean>>
}

/** Keeps only the launchers whose package name passes [predicate]. */
fun PrivilegedLauncherGetter.filter(predicate: (String) -> Boolean): PrivilegedLauncherGetter =
	FilterPrivilegedLauncherGetter(this, predicate)
