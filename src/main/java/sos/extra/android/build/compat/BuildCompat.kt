/*
 * Computes the device's ABI sets, minimum supported target SDK, preview SDK and release name once,
 * in the object's initializer. Each value is taken from Build fields or a fallback, depending on
 * the SDK level. The alias getters only forward to the stored values.
 */
package sos.extra.android.build.compat

import android.os.Build
import sos.extra.android.hidden.os.SystemPropertiesH

/**
 * Either generates default constants or uses Build and hidden SystemProperties.
 */
public object BuildCompat {
    @JvmStatic public val supportedAbis: Set<String>
    @JvmStatic public val supportedAbis32Bit: Set<String>
    @JvmStatic public val supportedAbis64Bit: Set<String>
    @JvmStatic public val minSupportedTargetSdk: Int
    @JvmStatic public val previewSdk: Int
    @JvmStatic public val release: String

    // Other names callers use.
    @JvmStatic public val supported32BitAbis: Set<String> get() = supportedAbis32Bit
    @JvmStatic public val supported64BitAbis: Set<String> get() = supportedAbis64Bit
    @JvmStatic public val previewSdkInt: Int get() = previewSdk

    init {
        // Before Lollipop only CPU_ABI and CPU_ABI2 exist, and setOfNotNull leaves out whichever
        // of them is null.
        supportedAbis =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Build.SUPPORTED_ABIS.toSet()
                } else {
                    @Suppress("DEPRECATION")
                    setOfNotNull(Build.CPU_ABI, Build.CPU_ABI2)
                }

        // Before Lollipop the device is treated as 32-bit only, so the 32-bit set equals
        // supportedAbis and the 64-bit set below is empty.
        supportedAbis32Bit =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Build.SUPPORTED_32_BIT_ABIS.toSet()
                } else {
                    supportedAbis
                }

        supportedAbis64Bit =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Build.SUPPORTED_64_BIT_ABIS.toSet()
                } else {
                    emptySet()
                }

        // An IllegalArgumentException from the hidden property read falls back to 0.
        minSupportedTargetSdk =
                try {
                    SystemPropertiesH.getIntProperty("ro.build.version.min_supported_target_sdk")
                } catch (e: IllegalArgumentException) {
                    0
                }

        previewSdk =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Build.VERSION.PREVIEW_SDK_INT
                } else {
                    0
                }

        // Before R, CODENAME is "REL" on final releases, so RELEASE is used in that case and
        // CODENAME in every other case.
        release =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Build.VERSION.RELEASE_OR_CODENAME
                } else {
                    @Suppress("DEPRECATION")
                    Build.VERSION.CODENAME.takeUnless { it == "REL" } ?: Build.VERSION.RELEASE
                }
    }
}
