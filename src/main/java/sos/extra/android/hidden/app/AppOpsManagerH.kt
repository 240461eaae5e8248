/*
 * Checks an app op, named by string, for a uid and package through the chosen delegate.
 */
@file:JvmName("AppOpsManagerH")
@file:JvmMultifileClass

package sos.extra.android.hidden.app

import android.app.AppOpsManager

public fun AppOpsManager.checkOp(op: String?, uid: Int, packageName: String?): Int {
    return appOpsManagerDelegate.checkOperation(this, op, uid, packageName)
}
