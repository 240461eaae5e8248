/*
 * Decides once, at object initialization, whether the app runs in an emulator. It uses the Build
 * fields of the stock x86 images, the qemu kernel or boot property and the ranchu hardware name.
 * Genymotion VirtualBox devices are added only in the wider flag.
 */
package sos.device

import android.os.Build
import sos.extra.android.hidden.os.SystemPropertiesH

@Suppress("PrivatePropertyName", "SpellCheckingInspection")
object Emulator {

    val isAndroidEmulatorX86 = Build.BRAND == "Android" &&
        Build.MANUFACTURER == "unknown" &&
        Build.DEVICE.startsWith("generic_x86")

    val isGenericX86Emulator = Build.BRAND == "generic_x86" &&
        Build.MANUFACTURER == "unknown" &&
        Build.DEVICE.startsWith("generic_x86")

    val isGoogleX86Emulator = Build.BRAND == "google" &&
        Build.MANUFACTURER == "Google" &&
        Build.DEVICE.startsWith("generic_x86")

    /**
     * Any throwable from the hidden property read becomes false instead of failing object
     * initialization.
     */
    private val isQemuRunning = runCatching {
        SystemPropertiesH.get("ro.kernel.qemu") == "1" ||
            SystemPropertiesH.get("ro.boot.qemu") == "1"
    }.getOrDefault(false)

    val isEmulator: Boolean = isAndroidEmulatorX86 ||
        isGoogleX86Emulator ||
        isGenericX86Emulator ||
        isQemuRunning ||
        Build.HARDWARE == "ranchu"

    /**
     * Adds only the Genymotion vbox86p and vbox86tp devices.
     */
    val isGenymotionOrEmulator: Boolean = isEmulator || (
        Build.MANUFACTURER == "Genymotion" && (
            Build.DEVICE == "vbox86p" ||
                Build.DEVICE == "vbox86tp"
            )
        )
}
