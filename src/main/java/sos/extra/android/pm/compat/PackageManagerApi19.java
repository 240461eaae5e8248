/*
 * Implementation of PackageManagerApi used before API 28. It reads signatures from the older
 * PackageInfo.signatures field, applies the MATCH_SYSTEM_ONLY flag to a single ResolveInfo, and
 * reads the persistent flag of an installed package.
 */
package sos.extra.android.pm.compat;

import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import unnamed.Preconditions2;

class PackageManagerApi19 implements PackageManagerApi
{
  public PackageManagerApi19(){}

  @Override public SigningInfoCompat getSigningInfo(PackageInfo info)
  {
    Signature[] signatures = info.signatures;
    // PackageInfo.signatures stays null unless the package was queried with the signatures flag,
    // so failing here stops a null array from reaching SigningInfoApi19.
    if(signatures == null) throw new IllegalStateException(info + ".signatures == null. Did you specify PackageManager.GET_SIGNATURES flag?");
    return new SigningInfoApi19(signatures);
  }

  @SuppressWarnings("RedundantIfStatement")
  @Override public boolean isSystemMatch(ResolveInfo ri, int matchFlags)
  {
    PackageManagerApi impl = PackageManagerCompat.impl;
    if((matchFlags & PackageManager.MATCH_SYSTEM_ONLY) != 0)//Apply MATCH_SYSTEM_ONLY flag.
    {
      // Only one of the activity, service and provider fields is expected to be set, so the first
      // non-null one in that order is used.
      ComponentInfo ci = ri.activityInfo;
      if(ci == null) ci = ri.serviceInfo;
      if(ci == null) ci = ri.providerInfo;
      if(ci == null)
      {
        Preconditions2.throwIllegalState("Missing ComponentInfo!");
        return false;
      }
      // For example, matchFlags with MATCH_SYSTEM_ONLY and a non-system app gives false;
      // matchFlags without that bit gives true for any component.
      if((ci.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) return false;
    }
    return true;
  }

  @Override public boolean isPersistent(PackageManager pm, String packageName)
  {
    try
    {
      // An unknown package makes getApplicationInfo throw NameNotFoundException, which is passed
      // on unchecked through rethrow.
      ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
      return (applicationInfo.flags & ApplicationInfo.FLAG_PERSISTENT) != 0;
    }
    catch(Throwable throwable) { throw rethrow(throwable); }
  }

  /** Rethrows any throwable without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
  {
    // The cast to T is erased, so a checked exception passes through without being declared; the
    // RuntimeException return type lets callers write throw rethrow(...).
    throw (T)throwable;
  }
}
