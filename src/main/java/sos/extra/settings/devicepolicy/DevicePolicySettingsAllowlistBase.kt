package sos.extra.settings.devicepolicy

/** The settings keys a device owner may write in one namespace. */
abstract class DevicePolicySettingsAllowlist {
    /** Whether every key in [keys] may be written; may throw when the allowlist cannot be read. */
    abstract fun isAllowed(keys: List<String>): Boolean

    /** Other name callers use for [isAllowed]. */
    fun allowsAll(keys: List<String>): Boolean = isAllowed(keys)
}
