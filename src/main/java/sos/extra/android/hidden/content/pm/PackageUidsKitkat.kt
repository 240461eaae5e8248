/*
 * Base uid delegate for PackageUidsNougat. getPackageUid resolves for this process's user by
 * passing Process.myUserHandle() to getPackageUidAsUser.
 */
package sos.extra.android.hidden.content.pm

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Process
import android.os.UserHandle

@SuppressLint("DiscouragedPrivateApi")
internal open class PackageUidsKitkat : PackageUidsDelegate {

    /**
     * Internal so PackageManagerH can call getUidForSharedUser reflectively.
     */
    internal val getUidForSharedUserMethod by lazy(LazyThreadSafetyMode.NONE) { PackageManager::class.java.getDeclaredMethod("getUidForSharedUser", String::class.java) }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun getPackageUid(pm: PackageManager, packageName: String): Int =
        getPackageUidAsUser(pm, packageName, Process.myUserHandle())

    @Throws(PackageManager.NameNotFoundException::class)
    open fun getPackageUidAsUser(pm: PackageManager, packageName: String, user: UserHandle): Int =
        pm.getPackageUid(packageName, user.hashCode())
}
