/*
 * Overrides the Kitkat delegate. The current-user lookup calls getPackageUid with 0. The per-user
 * lookup calls the hidden getPackageUidAsUser through reflection, using user.hashCode() as its int
 * argument.
 */
package sos.extra.android.hidden.content.pm

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.UserHandle
import java.lang.reflect.InvocationTargetException

@SuppressLint("DiscouragedPrivateApi")
internal class PackageUidsNougat : PackageUidsKitkat() {

    private val getPackageUidAsUserMethod by lazy(LazyThreadSafetyMode.NONE) { PackageManager::class.java.getDeclaredMethod("getPackageUidAsUser", String::class.java, Int::class.javaPrimitiveType) }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun getPackageUid(pm: PackageManager, packageName: String): Int =
        pm.getPackageUid(packageName, 0)

    override fun getPackageUidAsUser(pm: PackageManager, packageName: String, user: UserHandle): Int =
        try {
            getPackageUidAsUserMethod.invoke(pm, packageName, user.hashCode()) as Int
        } catch (t: InvocationTargetException) {
            // Unwrapping lets a NameNotFoundException from the framework reach callers as itself.
            throw t.targetException
        }
}
