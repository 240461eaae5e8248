/*
 * Pairs a permission checker with a single empty IAccounts stub created alongside the delegate.
 */
package sos.extra.account.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import sos.extra.permission.manager.PermissionChecker

/**
 * Hands out the IAccounts binder of the cloud control service. IAccounts declares no call in this
 * version, so the binder answers only the system codes (accounts).
 */
internal class AccountsServiceDelegate(
    val permissionChecker: PermissionChecker,
    lifecycleScope: LifecycleCoroutineScope,
) {
    /**
     * Each delegate builds one stub and returns that same object every time.
     */
    val binder: IAccounts = object : IAccounts.Stub() {}
}
