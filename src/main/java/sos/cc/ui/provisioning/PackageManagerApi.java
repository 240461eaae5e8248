/*
 * Declares one check: whether a ResolveInfo resolves for a given user id.
 */
package sos.cc.ui.provisioning;

import android.content.pm.ResolveInfo;

public interface PackageManagerApi {

    boolean canResolve(ResolveInfo resolveInfo, int userId);

}
