/*
 * Holds lazily resolved handles to the legacy single-argument installCaCert and uninstallCaCert
 * methods of DevicePolicyManager, along with an sdkLevel fixed at 0.
 */
package sos.extra.android.hidden.app.admin

import android.annotation.SuppressLint
import android.app.admin.DevicePolicyManager

@Suppress("DEPRECATION")
@SuppressLint("PrivateApi", "DiscouragedPrivateApi", "SoonBlockedPrivateApi") // Hidden.
internal object DevicePolicyManagerApi19 {
    val sdkLevel: Int = 0

    /**
     * LazyThreadSafetyMode.NONE takes no lock, so the first access must not race another thread.
     */
    private val methodInstallCaCertLegacy by lazy(LazyThreadSafetyMode.NONE) {
        @SuppressLint("BlockedPrivateApi") // Hidden.
        DevicePolicyManager::class.java.getDeclaredMethod("installCaCert", ByteArray::class.java)
    }
    private val methodUninstallCaCertLegacy by lazy(LazyThreadSafetyMode.NONE) {
        @SuppressLint("BlockedPrivateApi") // Hidden.
        DevicePolicyManager::class.java.getDeclaredMethod("uninstallCaCert", ByteArray::class.java)
    }
}
