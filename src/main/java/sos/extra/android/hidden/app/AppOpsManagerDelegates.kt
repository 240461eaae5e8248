/*
 * Chooses the AppOps delegate once, when the file's class loads, and routes checkOpCompat through
 * it, so callers need not know the Android version.
 */
@file:JvmName("AppOpsManagerH__AppOpsManagerHKt")

package sos.extra.android.hidden.app

import android.app.AppOpsManager
import android.os.Build

/** The delegate for this release: the String-op hidden methods from Pie on, op codes before. */
@JvmField
internal val delegate: AppOpsManagerDelegate =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PieAppOpsManagerDelegate else KitkatAppOpsManagerDelegate

fun AppOpsManager.checkOpCompat(op: String?, uid: Int, packageName: String?): Int =
    delegate.checkOperation(this, op, uid, packageName)
