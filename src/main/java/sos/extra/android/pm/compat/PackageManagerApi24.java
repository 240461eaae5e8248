/*
 * Extends PackageManagerApi19 and overrides only the system-match check, which always answers
 * true; everything else is inherited.
 */
package sos.extra.android.pm.compat;

import android.content.pm.ResolveInfo;

/** From N on the platform applies MATCH_SYSTEM_ONLY itself, so every returned entry matches. */
class PackageManagerApi24 extends PackageManagerApi19
{
  public PackageManagerApi24(){}

  @Override public final boolean isSystemMatch(ResolveInfo ri, int matchFlags)
  {
    return true;
  }
}
