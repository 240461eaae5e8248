/*
 * Returns the first value of the device-owner flow, suspending until it emits.
 */
package sos.cc.injection

import io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils
import kotlinx.coroutines.flow.first

internal class DeviceOwnerAvailable(private val deviceOwnerUtils: DeviceOwnerUtils) {

    suspend operator fun invoke() = deviceOwnerUtils.isDeviceOwner.first()
}
