/*
 * Sets the device clock and time zone through DevicePolicyManager, and allows either only while
 * the admin component's package is the device owner. setZone resolves the id with timeZoneFor
 * before sending it, then clears the JVM default zone so it is read again.
 */
package sos.control.time.devicepolicy

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import java.util.TimeZone
import sos.control.time.TimeManager
import sos.control.time.timeZoneFor

internal class DevicePolicyTimeManager(
    private val policy: DevicePolicyManager,
    private val adminComponent: ComponentName
) : TimeManager {
    override suspend fun canSetTime(): Boolean =
        policy.isDeviceOwnerApp(adminComponent.packageName)

    override suspend fun setTime(timeMillis: Long) {
        policy.setTime(adminComponent, timeMillis)
    }

    override suspend fun canSetZone(): Boolean =
        policy.isDeviceOwnerApp(adminComponent.packageName)

    override suspend fun setZone(zoneId: String) {
        val require = policy.setTimeZone(
            adminComponent,
            timeZoneFor(zoneId).id
        )
        // DevicePolicyManager.setTimeZone returns false while automatic time zone is on, and check
        // turns that into an IllegalStateException, so a refused change is never silent.
        check(require) { "Won't set timezone $zoneId with auto-timezone enabled" }
        // Ensure timezone is reloaded
        TimeZone.setDefault(null)
    }

    interface Factory {
    }
}
