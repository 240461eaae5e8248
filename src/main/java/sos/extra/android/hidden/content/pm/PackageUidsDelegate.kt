/*
 * Declares the one uid lookup that each Android-version variant supplies; an unknown package
 * throws NameNotFoundException.
 */
package sos.extra.android.hidden.content.pm

import android.content.pm.PackageManager

internal interface PackageUidsDelegate {
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageUid(pm: PackageManager, packageName: String): Int
}
