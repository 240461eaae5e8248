package io.torronix.dm.platform

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import io.torronix.dm.provider.BaseUidClient

abstract class BasePlatformClient(cr: ContentResolver) : BaseUidClient(cr) {
    /**
     * These inner clients are created during construction, after the BaseUidClient fields are
     * already set.
     */
    val pmClient = PmClient()
    val powerClient = PowerClient()
    val deviceIdleClient = DeviceIdleClient()
    val timeClient = TimeClient()
    val screenshotClient = ScreenshotClient()
    val statusBarClient = StatusBarClient()
    val firmwareClient = FirmwareClient()
    val tasksClient = TasksClient()
    val usbClient = UsbClient()
    val wmClient = WmClient()
    val settingsClient = SettingsClient()
    val appOpsClient = AppOpsClient()
    val systemUiClient = SystemUiClient()
    val audioClient = AudioClient()
    val inputClient = InputClient()
    val caCertsClient = CaCertsClient()
    val amClient = AmClient()

    abstract class WhitelistClient(protected val client: PlatformClient2) {
        // If the provider app is missing, access is denied rather than an error being thrown.
        fun hasAccess(packageName: String): Boolean {
            return try {
                val result = BaseUidClient.callProvider(client, "dm.whitelist.has_access", packageName)
                result.getBoolean("return")
            } catch (throwable: ClassNotFoundException) {
                false
            }
        }
    }

    inner class PmClient {
        /**
         * The flag bits map to provider options, so flags 0x6 sends "r" and "t". A result without
         * "return" throws IllegalStateException.
         */
        fun installPackage(uri: Uri, flags: Int): Int {
            val path = uri.toString()
            // Translate install flag bits into provider options.
            val options = Bundle().apply {
                if (flags and 0x2 != 0) putBoolean("r", true)
                if (flags and 0x4 != 0) putBoolean("t", true)
                if (flags and 0x80 != 0) putBoolean("d", true)
                if (flags and 0x100 != 0) putBoolean("g", true)
            }

            val res = call("pm.install_package", path, options)
            BaseUidClient.checkReturn(res)
            return res.getInt("return")
        }

        /** The platform's version of its package calls. */
        val versionClient = ApiVersionClient("pm")

        /** Grants [permissions] to [packageName] at run time ("pm.grant_runtime_permissions"). */
        fun grantRuntimePermissions(packageName: String, vararg permissions: String) {
            val res = call("pm.grant_runtime_permissions", packageName, Bundle().apply { putStringArray("permissions", arrayOf(*permissions)) })
            BaseUidClient.checkReturn(res)
        }
    }

    /** The version of one platform API ("<api>.version.get"); 0 where no platform answers. */
    inner class ApiVersionClient(private val api: String) {
        fun getVersion(): Int = try {
            call("$api.version.get", null, null).also { BaseUidClient.checkReturn(it) }.getInt("return")
        } catch (throwable: ClassNotFoundException) {
            0
        }
    }

    inner class PowerClient {

    }

    inner class DeviceIdleClient {

    }

    inner class TimeClient {
        /** Sets the system clock to [timeMillis] ("time.set_time"). */
        fun setAndroidSystemTime(timeMillis: Long) {
            call("time.set_time", timeMillis.toString(), null)
        }

        /** Sets the system time zone to [zoneId] ("time.set_time_zone"). */
        fun setAndroidSystemTimeZone(zoneId: String) {
            call("time.set_time_zone", zoneId, null)
        }
    }

    inner class ScreenshotClient {
        /**
         * This URI uses the same authority that BaseUidClient calls.
         */
        val screenshotUri: Uri = Uri.parse("content://io.torronix.dm.platform.api")
            .buildUpon()
            .appendPath("screenshot")
            .build()
    }

    inner class StatusBarClient {

    }

    inner class FirmwareClient {
        /**
         * Hands the image [file] to recovery on the server that [options] name ("firmware.install");
         * the device restarts into the update, so a return means it did not start.
         */
        fun install(file: java.io.File, options: FirmwareInstallOptions) {
            val res = call("firmware.install", file.absolutePath, Bundle().apply { putString("server", options.server.name) })
            BaseUidClient.checkReturn(res)
        }
    }

    inner class TasksClient {

    }

    inner class UsbClient {

    }

    inner class WmClient {
        /** Clears the size forced on display [displayId] ("wm.clear_forced_display_size"). */
        fun clearForcedDisplaySize2(displayId: Int) {
            call("wm.clear_forced_display_size", displayId.toString(), null)
        }
    }

    inner class SettingsClient {

    }

    inner class AppOpsClient {

    }

    inner class SystemUiClient {

    }

    inner class AudioClient {

    }

    inner class InputClient {
        /**
         * Injects [event] through the platform ("input.inject_event"); [mode] tells how long the
         * call waits for it. The platform's answer (true when injected) is returned.
         */
        fun injectEvent(event: android.view.InputEvent, mode: InputEventInjectionSync): Boolean {
            val extras = Bundle().apply {
                putParcelable("event", event)
                // The mode travels as the enum ordinal, so reordering InputEventInjectionSync
                // constants changes the number sent.
                putInt("mode", mode.ordinal)
            }
            return call("input.inject_event", null, extras).getBoolean("return")
        }
    }

    inner class CaCertsClient {
        /** Installs a CA certificate, given as Base64 of its DER bytes, into the system store. */
        fun install(base64Certificate: String) {
            call("ca_certificate.install", base64Certificate, null)
        }
    }

    inner class AmClient {

    }
}
