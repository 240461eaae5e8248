/*
 * Value object for one package to install: its name, the organization-scoped download spec, and
 * the verification spec. equals, hashCode and toString all use exactly these three fields, so
 * operations with equal fields are interchangeable in hash-based sets and maps.
 */
package sos.policy.packages.android;

import sos.control.pm.install.helper.DownloadSpec;
import sos.control.pm.install.helper.VerifySpec;

public final class InstallPackage implements PackageOp {
  public final String packageName;
  public final DownloadSpec.ByOrganization downloadSpec;
  public final VerifySpec verifySpec;

  public InstallPackage(String packageName, DownloadSpec.ByOrganization downloadSpec, VerifySpec verifySpec) {
    this.packageName = packageName;
    this.downloadSpec = downloadSpec;
    this.verifySpec = verifySpec;
  }

  @Override
  public final String getPackageName() {
    return packageName;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    // instanceof is false for null, so equals(null) returns false before any field is read.
    if (!(other instanceof InstallPackage)) return false;

    InstallPackage that = (InstallPackage) other;

    String packageName = that.packageName;
    // Fields are compared in the same order hashCode combines them. The method returns at the
    // first mismatch.
    if (!this.packageName.equals(packageName)) return false;
    if (!this.downloadSpec.equals(that.downloadSpec)) return false;
    return this.verifySpec.equals(that.verifySpec);
  }

  @Override
  public final int hashCode() {
    // Combining the fields with multiplier 31 keeps the hash codes of equal objects equal, since
    // equals compares the same three fields.
    int result = this.packageName.hashCode();
    result = 31 * result + this.downloadSpec.hashCode();
    result = 31 * result + this.verifySpec.hashCode();
    return result;
  }

  @Override
  public final String toString() {
    // Output looks like InstallPackage(packageName=..., downloadSpec=..., verifySpec=...), with
    // each spec printed through its own toString.
    return "InstallPackage(" +
      "packageName=" + this.packageName + ", " +
      "downloadSpec=" + this.downloadSpec + ", " +
      "verifySpec=" + this.verifySpec +
    ")";
  }
}
