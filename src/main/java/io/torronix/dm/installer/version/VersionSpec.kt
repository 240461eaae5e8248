/*
 * contains defaults to equality, so a spec that does not override it matches one version.
 */
package io.torronix.dm.installer.version

/**
 * A version requirement; a plain [Version] is met by itself only.
 */
interface VersionSpec {
    fun contains(version: Version): Boolean = this == version
}
