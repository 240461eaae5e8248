package unnamed

import android.os.Build
import android.os.DisplayOutputManager
import android.os.RkDisplayOutputManager
import android.util.Log
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject
import sos.assignment.Tag
import sos.assignment.Verification
import sos.control.firmware.update.helper.PendingCommand
import sos.device.Device
import sos.extra.android.hidden.os.SystemPropertiesH
import sos.extra.settings.devicepolicy.DevicePolicySettingsAllowlist
import timber.log.Timber

/** Supplies lazily computed device values, one per [index]. */
class DeviceValueSupplier(val index: Int) : () -> Any? {

    constructor(allowlist: DevicePolicySettingsAllowlist, index: Int) : this(index)

    override operator fun invoke(): Any? = when (index) {
        0 -> ListSerializer(String.serializer())
        1 -> SetSerializer(String.serializer())
        2 -> SetSerializer(String.serializer())
        3 -> SetSerializer(String.serializer())
        4 -> SetSerializer(String.serializer())
        5 -> SetSerializer(String.serializer())
        6 -> {
            // This only builds the path. Nothing is read or created.
            File("/sdcard/demoduid.sos")
        }
        7 -> SetSerializer(String.serializer())
        8 -> Timber.tagged("DeveloperOptionsContentProvider")
        // SupervisorJob stops one failing child from cancelling the others. Main.immediate skips
        // redispatch when the caller is already on the main thread.
        9 -> CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        10 -> Device.isRk3399AllVariant
        // Any failure reading the property yields false. The whole value must match, with either
        // http or https.
        11 -> try {
            "https?://www\\.geniatech\\.net/.*".toRegex().matches(SystemPropertiesH.get("online.ip"))
        } catch (e: Throwable) {
            false
        }
        // Requires API 24. The pm filter matches system packages by substring, and any output at
        // all counts as present. exec throws IOException if pm cannot be started.
        12 -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Runtime.getRuntime().exec("pm list packages -s com.ralledor.androidsystemsdk").inputStream.bufferedReader().use { it.readText() }.isNotEmpty()
        // Every condition must hold. The package check runs last, so the process starts only on
        // matching hardware.
        13 -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && Build.BRAND == "rockchip"
                && Build.MODEL.startsWith("rk3588") && SystemPropertiesH.get("ro.boot.partnumber").startsWith("SR2")
                && Runtime.getRuntime().exec("pm list packages -s com.videri.icanvasplayer").inputStream.bufferedReader().use { it.readText() }.isNotEmpty()
        14 -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && Build.BRAND == "rockchip" && Build.MODEL == "PS003" && Build.MANUFACTURER == "rockchip" && Build.DEVICE == "rk3566_r"
                && Device.hasVendorPackageInstaller
        15 -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                && Build.BRAND == "Allwinner" && Build.MODEL == "QUAD-CORE A64 t1" && Build.MANUFACTURER == "Allwinner" && Build.DEVICE == "tulip-chiphd"
                && Device.hasVendorPackageInstaller
        16 -> Verification.serializer()
        17 -> ListSerializer(Tag.serializer())
        18 -> null
        /* Indexes 19 to 22 served the Java copy of the allowlists (DevicePolicySettingsAllowlistKt.java,
           out of the build); the built DevicePolicySettingsAllowlist.kt reads them itself.
        19 -> loadDevicePolicyManagerService()
        // The failure is logged and kept in the Result, not rethrown.
        20 -> runCatching { getAllowlistSet("GLOBAL_SETTINGS") }.onFailure {
            if (Timber.isLoggable(Log.ERROR, null)) {
                Timber.log(Log.ERROR, null, it, "Failed to load global settings allowlist.")
            }
        }
        // Falls back to the static field when the device-owner lookup fails. The error is logged
        // only if both attempts fail, and it stays inside the returned Result.
        21 -> runCatching { getAllowlistSet("SECURE_SETTINGS_DEVICEOWNER") }.recoverCatching { readStaticSetField("SECURE_SETTINGS_WHITELIST") }.onFailure {
            if (Timber.isLoggable(Log.ERROR, null)) {
                Timber.log(Log.ERROR, null, it, "Failed to load secure settings allowlist.")
            }
        }
        22 -> runCatching { getAllowlistSet("SYSTEM_SETTINGS") }.onFailure {
            if (Timber.isLoggable(Log.ERROR, null)) {
                Timber.log(Log.ERROR, null, it, "Failed to load system settings allowlist.")
            }
        }
        */
        // The managers that the Dn72 and Dn75 brightness factories make.
        23 -> DisplayOutputManager()
        24 -> RkDisplayOutputManager()
        /* Built once sos.extra's HttpUrlSerializer compiles; nothing passes 25 yet.
        25 -> ListSerializer(HttpUrlSerializer.instance)
        */
        26 -> MapSerializer(String.serializer(), Boolean.serializer())
        27 -> ListSerializer(JsonObject.serializer())
        28 -> ListSerializer(String.serializer())
        else -> MapSerializer(String.serializer(), PendingCommand.serializer())
    }
}
