/*
 * Adds PackageManager extension functions that reach hidden framework methods through reflection.
 * Each Method is looked up on first use and cached, with no locking. Each call rethrows the
 * exception wrapped in InvocationTargetException, so callers see the framework's own exception.
 * Permission grants go to a PermissionManagerApi chosen once by SDK level.
 */
@file:JvmName("PackageManagerH")

package sos.extra.android.hidden.content.pm

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.IPackageDeleteObserver
import android.content.pm.IPackageInstallObserver
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import java.lang.reflect.InvocationTargetException

private val replacePreferredActivityMethod by lazy(LazyThreadSafetyMode.NONE) {
    PackageManager::class.java.getDeclaredMethod("replacePreferredActivity",
            IntentFilter::class.java, Integer.TYPE,
            arrayOf<ComponentName>()::class.java, ComponentName::class.java)
}

private val installPackageMethod by lazy(LazyThreadSafetyMode.NONE) {
    PackageManager::class.java.getDeclaredMethod(
        "installPackage",
        Uri::class.java,
        IPackageInstallObserver::class.java,
        Integer.TYPE,
        String::class.java
    )
}

private val deletePackageMethod by lazy(LazyThreadSafetyMode.NONE) {
    PackageManager::class.java.getDeclaredMethod(
        "deletePackage",
        String::class.java,
        IPackageDeleteObserver::class.java,
        Int::class.javaPrimitiveType
    )
}

/**
 * SDK 23 and later use the runtime-permission API that takes a user. Older SDKs use the
 * two-argument API. The chosen object looks up its Methods as soon as it is first referenced here.
 */
private val permissionManager: PermissionManagerApi =
    if (Build.VERSION.SDK_INT >= 23) PermissionManagerApi23 else PermissionManagerApi19

// PackageManager extenders

fun PackageManager.deletePackage(packageName: String, observer: (packageName: String, returnCode: Int) -> Unit) {
    try {
        // The trailing 0 fills the hidden method's int flags parameter. The observer lambda is
        // adapted to IPackageDeleteObserver before the call.
        deletePackageMethod.invoke(this, packageName, LegacyPackageDeleteObserver(observer), 0)
    } catch (t: InvocationTargetException) {
        throw t.targetException
    }
}

/**
 * Resolves the uid through the hidden `getUidForSharedUser`.
 */
fun PackageManager.getPackageUid(pkg: String?): Int {
    // The cast works for PackageUidsKitkat and its subclass PackageUidsNougat; any other delegate
    // throws ClassCastException.
    val delegate = PackageUids.delegate as PackageUidsKitkat
    try {
        return delegate.getUidForSharedUserMethod.invoke(this, pkg) as Int
    } catch (t: InvocationTargetException) {
        throw t.targetException
    }
}

/**
 * Grants a permission to the given package for the calling user.
 */
fun PackageManager.grantPermission(packageName: String, permissionName: String) {
    // The calling user is used, so the API 19 path's same-user check passes.
    val user = Binder.getCallingUserHandle()
    permissionManager.grantPermission(this, packageName, permissionName, user)
}
