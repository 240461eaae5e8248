/*
 * Holds lazily resolved reflective handles to hidden DevicePolicyManager methods for the active
 * admin, the device owner and credentials on boot. Only getDeviceOwnerMethod is reachable from
 * outside this object.
 */
package sos.extra.android.hidden.app.admin

import android.annotation.SuppressLint
import android.app.admin.DevicePolicyManager
import android.content.ComponentName

@SuppressLint("PrivateApi", "DiscouragedPrivateApi", "SoonBlockedPrivateApi") // Hidden.
internal object DevicePolicyManagerR {
    private val setActiveAdmin by lazy(LazyThreadSafetyMode.NONE) {
        DevicePolicyManager::class.java.getDeclaredMethod(
            "setActiveAdmin",
            ComponentName::class.java, java.lang.Boolean.TYPE
        )
    }
    private val setDeviceOwner by lazy(LazyThreadSafetyMode.NONE) {
        DevicePolicyManager::class.java.getDeclaredMethod("setDeviceOwner", ComponentName::class.java)
    }
    /**
     * The field holds the Lazy itself, and callers read its value, which performs the lookup once
     * and then keeps the Method; with NONE mode, the first read must not race another thread.
     */
    @JvmField
    val getDeviceOwnerMethod: Lazy<java.lang.reflect.Method> = lazy(LazyThreadSafetyMode.NONE) {
        DevicePolicyManager::class.java.getDeclaredMethod("getDeviceOwner")
    }
    private val getDoNotAskCredentialsOnBoot by lazy(LazyThreadSafetyMode.NONE) {
        DevicePolicyManager::class.java.getDeclaredMethod("getDoNotAskCredentialsOnBoot")
    }
}
