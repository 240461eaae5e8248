/*
 * Variant for API 28 and later that takes signing data from PackageInfo.signingInfo and wraps it
 * in SigningInfoApi28. The override is final, so subclasses cannot replace it.
 */
package sos.extra.android.pm.compat;

import android.content.pm.PackageInfo;
import android.content.pm.SigningInfo;

class PackageManagerApi28 extends PackageManagerApi24
{
  public PackageManagerApi28(){}

  @Override public final SigningInfoCompat getSigningInfo(PackageInfo info)
  {
    SigningInfo signingInfo = info.signingInfo;
    if(signingInfo == null) throw new IllegalStateException(info + ".signingInfo == null. Did you specify PackageManager.GET_SIGNING_CERTIFICATES flag?");
    return new SigningInfoApi28(signingInfo);
  }
}
