/*
 * Filter that decides whether a resolved component is acceptable on the running Android version.
 */
package io.torronix.vendor.tpv.scalar;

import android.content.pm.ResolveInfo;

public interface PackageManagerApi {

    public boolean accepts(ResolveInfo resolveInfo);
}
