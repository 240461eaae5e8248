package sos.control.pm.clear.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import sos.extra.permission.manager.PermissionChecker

/**
 * Hands out the IPackageClearer binder of the cloud control service. IPackageClearer declares no call in this
 * version, so the binder answers only the system codes (package data clearing).
 */
internal class PackageClearerServiceDelegate(
    val permissionChecker: PermissionChecker,
    lifecycleScope: LifecycleCoroutineScope,
) {
    val binder: IPackageClearer = object : IPackageClearer.Stub() {}
}
