/*
 * Picks the uid lookup for this device's Android version on first use and sends both public names
 * through it.
 */
package sos.extra.android.hidden.content.pm

import android.content.pm.PackageManager
import android.os.Build

/** The uid of an installed package, by the means of this Android version. */
object PackageUids {
    /**
     * PUBLICATION mode lets several threads build a delegate at once, but all callers then use the
     * first one stored. The choice depends only on the SDK level, so every build picks the same
     * kind.
     */
    internal val delegate: PackageUidsDelegate by lazy(LazyThreadSafetyMode.PUBLICATION) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) PackageUidsNougat() else PackageUidsKitkat()
    }

    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageUid(pm: PackageManager, packageName: String): Int = delegate.getPackageUid(pm, packageName)

    /** Other name callers use for getPackageUid. */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getUid(pm: PackageManager, packageName: String): Int = getPackageUid(pm, packageName)
}
