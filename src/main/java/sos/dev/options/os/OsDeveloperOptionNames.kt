/*
 * Exposes the OS device-name sync option under two Kotlin names. Both read one static field, so
 * both yield the same object.
 */
package sos.dev.options.os

import sos.dev.options.ListDeveloperOption

// The device name sync option under the names the screens use; both are OsDeveloperOptionsKt's.

val allowSyncDeviceName: ListDeveloperOption<AllowSyncDeviceName>
    get() = OsDeveloperOptionsKt.allowSyncDeviceName

val allowSyncDeviceNameOption: ListDeveloperOption<AllowSyncDeviceName>
    get() = OsDeveloperOptionsKt.allowSyncDeviceName
