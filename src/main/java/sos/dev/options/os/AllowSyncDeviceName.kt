/*
 * Holds the two values of the device-name sync option, serialized by constant name.
 */
package sos.dev.options.os

import kotlinx.serialization.Serializable

/** Whether the device name assigned on the platform is also set as the device's own name. */
@Serializable
enum class AllowSyncDeviceName {
    NO,
    YES,
}
