/*
 * Accepts a resolved component only when its application carries the system flag.
 */
package io.torronix.vendor.tpv.scalar

import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo

internal object PackageManagerApi19 : PackageManagerApi {
    /** The name PackageManagerCompat reads. */
    @JvmField
    val instance = this

    override fun accepts(resolveInfo: ResolveInfo): Boolean = with(resolveInfo) {
        // Uses whichever of activity, service or provider info is set. If none is set, it throws
        // IllegalStateException.
        val componentInfo = activityInfo ?: serviceInfo ?: providerInfo ?: error("Missing ComponentInfo!")
        val applicationInfo = componentInfo.applicationInfo
        val isSystemApplication = applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
        isSystemApplication
    }
}
