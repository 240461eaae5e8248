/*
 * Keeps a resolved component only if its owning application has the system flag, using whichever
 * activity, service or provider info is present.
 */
package sos.cc.ui.provisioning

import android.content.pm.ApplicationInfo.FLAG_SYSTEM
import android.content.pm.ResolveInfo

/**
 * A compatibility wrapper around [PackageManager].
 */
internal object PackageManagerApi19 : PackageManagerApi {
    /**
     * Accepts only components belonging to system applications.
     */
    override fun canResolve(info: ResolveInfo, sdkVersion: Int): Boolean {
        @Suppress("DEPRECATION")
        val componentInfo =
            info.activityInfo
                ?: info.serviceInfo
                ?: info.providerInfo
                ?: throw IllegalStateException("Missing ComponentInfo!")

        // Masks out every bit but FLAG_SYSTEM; nonzero means set.
        return (FLAG_SYSTEM and componentInfo.applicationInfo.flags) != 0
    }
}
