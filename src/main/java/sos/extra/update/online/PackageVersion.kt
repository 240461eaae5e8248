/*
 * Orders versions of one package by their parsed semantic version.
 */
package sos.extra.update.online

import org.semver4j.Semver

internal data class PackageVersion(
  val packageName: String,
  val versionName: String,
  val semver: Semver? = Semver(versionName),
) : Comparable<PackageVersion> {

  override fun compareTo(other: PackageVersion): Int {
    check(this.packageName == other.packageName) { "package name mismatch" }
    // Throws IllegalStateException when package names differ or either semver is null.
    return checkNotNull(this.semver) compareTo checkNotNull(other.semver)
  }

}
