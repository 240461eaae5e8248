/*
 * Declares the version-dependent PackageManager operations once. Default methods map the other
 * names callers use onto them, so each version class implements only the three core calls.
 */
package sos.extra.android.pm.compat;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/** The parts of PackageManager that differ between Android versions. */
public interface PackageManagerApi
{
  /** The signers of a package fetched with GET_SIGNATURES (or GET_SIGNING_CERTIFICATES on P+). */
  SigningInfoCompat getSigningInfo(PackageInfo info);

  /** Whether ri passes the MATCH_SYSTEM_ONLY flag of matchFlags, where the platform ignores it. */
  boolean isSystemMatch(ResolveInfo ri, int matchFlags);

  /**
   * Unlike the other two calls, this one takes the PackageManager itself rather than already
   * fetched info.
   */
  boolean isPersistent(PackageManager pm, String packageName);

  /** Other name callers use for getSigningInfo. */
  default SigningInfoCompat getSigningDetails(PackageInfo info) { return getSigningInfo(info); }

  /** Other name callers use for isSystemMatch. */
  default boolean matches(ResolveInfo ri, int matchFlags) { return isSystemMatch(ri, matchFlags); }
}
