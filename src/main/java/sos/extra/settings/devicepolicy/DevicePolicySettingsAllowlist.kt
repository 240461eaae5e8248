/*
 * Provides three allowlists that say whether all given keys may be set through device policy. Each
 * one reads its key set once, lazily, from a static field of the system server's
 * DevicePolicyManagerService, which is loaded by reflection. A failed load is logged and kept in
 * the Result, so every later isAllowed call throws it again through getOrThrow.
 */
package sos.extra.settings.devicepolicy

import android.os.Build
import android.provider.Settings
import dalvik.system.PathClassLoader
import timber.log.Timber

internal val SecureSettingsDeviceOwnerAllowlist = object : DevicePolicySettingsAllowlist() {
    private val allowlist by lazy {
        runCatching {
            loadAllowlist("SECURE_SETTINGS_DEVICEOWNER")
        }.recoverCatching {
            // This older field name is read only when both DEVICEOWNER variants have failed.
            readAllowlistField("SECURE_SETTINGS_WHITELIST")
        }.onFailure {
            Timber.e(it,"Failed to load secure settings allowlist.")
        }
    }

    override fun isAllowed(keys: List<String>): Boolean =
        // Setting the location mode is refused on Android >= R, enabling unknown sources on Android >= O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Settings.Secure.LOCATION_MODE in keys
            || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Settings.Secure.INSTALL_NON_MARKET_APPS in keys) {
            false
        } else {
            // An empty key list passes containsAll once the set has loaded.
            allowlist.getOrThrow().containsAll(keys)
        }
}

internal val GlobalSettingsAllowlist = object : DevicePolicySettingsAllowlist() {
    private val allowList by lazy {
        runCatching {
            loadAllowlist("GLOBAL_SETTINGS")
        }.onFailure {
            Timber.e(it,"Failed to load global settings allowlist.")
        }
    }

    override fun isAllowed(keys: List<String>): Boolean =
        allowList.getOrThrow().containsAll(keys)
}

internal val SystemSettingsAllowlist = object : DevicePolicySettingsAllowlist() {
    private val allowlist by lazy {
        runCatching {
            loadAllowlist("SYSTEM_SETTINGS")
        }.onFailure {
            Timber.e(it,"Failed to load system settings allowlist.")
        }
    }

    override fun isAllowed(keys: List<String>): Boolean =
        allowlist.getOrThrow().containsAll(keys)
}

/** The system server's device policy service, loaded to read its allowlists by reflection. */
private val devicePolicyManagerServiceClass by lazy {
    val parent = ClassLoader.getSystemClassLoader()
    // Passing true initializes the class so that its static sets are filled in; the system loader
    // is the parent.
    Class.forName(
        "com.android.server.devicepolicy.DevicePolicyManagerService",
        true,
        PathClassLoader(android.system.Os.getenv("SYSTEMSERVERCLASSPATH"), null, parent)
    )
}

/**
 * Tries the _ALLOWLIST name first and falls back to the _WHITELIST name. For example,
 * GLOBAL_SETTINGS becomes GLOBAL_SETTINGS_ALLOWLIST and then GLOBAL_SETTINGS_WHITELIST.
 */
private fun loadAllowlist(name: String): Set<String> =
    runCatching {
        readAllowlistField(name + "_ALLOWLIST")
    }.getOrElse {
        readAllowlistField(name + "_WHITELIST")
    }

private fun readAllowlistField(name: String): Set<String> =
    devicePolicyManagerServiceClass.getDeclaredField(name).apply {
        // Setting isAccessible lifts the access check, and get(null) reads the static field.
        isAccessible = true
    }.get(null) as Set<String>
