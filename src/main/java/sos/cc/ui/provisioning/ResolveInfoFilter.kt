package sos.cc.ui.provisioning

import android.content.pm.ResolveInfo

/**
 * A [PackageManager] component filter.
 *
 * @property sdkVersion Passed on to [PackageManagerApi.canResolve].
 */
class ResolveInfoFilter(private val sdkVersion: Int) : (ResolveInfo) -> Boolean {
    override fun invoke(info: ResolveInfo): Boolean {
        // The implementation is picked by the device's SDK_INT, not by this sdkVersion, which is
        // only forwarded.
        return PackageManagerCompat.api.canResolve(
            info,
            sdkVersion,
        )
    }
}
