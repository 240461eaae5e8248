/*
 * Lets every resolved component through, regardless of owner or SDK version.
 */
package sos.cc.ui.provisioning

import android.content.pm.ResolveInfo

internal object PackageManagerApi24 : PackageManagerApi {
    /**
     * Accepts every component.
     */
    override fun canResolve(info: ResolveInfo, sdkVersion: Int): Boolean {
        return true
    }
}
