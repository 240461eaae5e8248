/*
 * Lets time and zone be set while automatic time or zone is on, by switching the automatic setting
 * off around each set call and restoring it afterwards. The capability checks pass only if the
 * wrapped manager can set the value and, when the automatic mode is on, that mode can also be
 * toggled.
 */
package sos.control.time.autoaware

import sos.control.time.TimeManager
import sos.control.time.auto.AutoTimeManager

class TemporaryAutoAwareTimeManager(
        val timeManager: TimeManager,
        private val autoTimeManager: AutoTimeManager
) : AutoAwareTimeManager() {

    override suspend fun canSetTime(): Boolean {
        if (!timeManager.canSetTime())
            return false

        // With auto time on, setTime must switch it off first, so permission depends on that
        // toggle.
        if (autoTimeManager.isAutoTimeEnabled())
            return autoTimeManager.canSetAutoTimeEnabled()

        return true
    }

    override suspend fun canSetZone(): Boolean {
        if (!timeManager.canSetZone())
            return false

        if (autoTimeManager.isAutoZoneEnabled())
            return autoTimeManager.canSetAutoZoneEnabled()

        return true
    }

    // Automatic time is switched off while the time is set and switched back on afterwards.
    override suspend fun setTime(time: Long) {
        val autoEnabled = autoTimeManager.isAutoTimeEnabled()
        if (autoEnabled)
            autoTimeManager.setAutoTimeEnabled(false)

        try {
            timeManager.setTime(time)
        } finally {
            if (autoEnabled)
                autoTimeManager.setAutoTimeEnabled(true)
        }
    }

    // Automatic zone is switched off while the zone is set and switched back on afterwards.
    override suspend fun setZone(zone: String) {
        val autoEnabled = autoTimeManager.isAutoZoneEnabled()
        if (autoEnabled)
            autoTimeManager.setAutoZoneEnabled(false)

        try {
            timeManager.setZone(zone)
        } finally {
            if (autoEnabled)
                autoTimeManager.setAutoZoneEnabled(true)
        }
    }
}
