package sos.extra.android.hidden.content.pm

import android.content.pm.PackageManager
import android.util.Log

@Suppress("MemberVisibilityCanBePrivate")
object InstallStatus {

    /**
     * Resolves a [PackageManager] constant by its field name, caching the result.
     * Unknown names resolve to 0.
     */
    @JvmStatic
    fun resolveConstant(status: String): Int {
        // Failures are cached as 0 too, so an unknown name is looked up and logged only once.
        val constants = PackageManagerConstants.constantCache
        var v = constants[status]
        if (v == null) {
            v = try {
                // getInt(null) reads a static field. A missing or non-int field lands in the
                // catch.
                PackageManager::class.java
                    .getDeclaredField(status).getInt(null)
            } catch (e: Exception) {
                Log.e("PackageManagerConstants", "Unknown constant: $status")
                0
            }
            constants[status] = v
        }

        return v
    }

    /** Other name callers use for [resolveConstant], with an install status name such as INSTALL_FAILED_INVALID_APK. */
    @JvmStatic
    fun fromName(status: String): Int = resolveConstant(status)

    private val installStatusToString by lazy(LazyThreadSafetyMode.NONE) { PackageManager::class.java.getMethod("installStatusToString", Int::class.javaPrimitiveType) }

}
