/*
 * Exposes hidden DevicePolicyManager members as top-level helpers: a service tag picked by SDK
 * level, the device owner read by reflection, and the lock task packages.
 */
@file:JvmName("DevicePolicyManagerH")
@file:JvmMultifileClass

package sos.extra.android.hidden.app.admin

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.os.Build
import java.lang.reflect.InvocationTargetException

public val getPolicyTag: String get() = getServiceTag
/**
 * Lollipop and Lollipop MR1 use the API 21 tag; every other level, including older ones, takes the
 * S tag.
 */
public val getServiceTag: String
    get() =
        when (Build.VERSION.SDK_INT) {
            in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.LOLLIPOP_MR1 -> DevicePolicyManagerApi21.getServiceTag
            else -> DevicePolicyManagerS.getPolicyTag
        }

@Suppress("DEPRECATION")
public fun DevicePolicyManager.getDeviceOwner(): String? =
        try {
            DevicePolicyManagerR.getDeviceOwnerMethod.value.invoke(this) as String?
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }

public inline fun DevicePolicyManager.getLockTaskPackages2(who: ComponentName): Array<String> =
        getLockTaskPackages(who)
