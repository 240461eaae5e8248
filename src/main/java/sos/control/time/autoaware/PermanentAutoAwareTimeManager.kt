package sos.control.time.autoaware

import java.util.concurrent.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import sos.control.time.TimeManager
import sos.control.time.auto.AutoTimeManager
import timber.log.Timber

/**
 * This wrapper disables "auto" time when the actuator wrapped in
 * [timeManager] has been successfully called.
 *
 * @param [timeManager] The actuator used to set the time.
 * @param [autoTimeManager] The actuator used to check and disable
 * auto-time/auto-zone settings.
 */
class PermanentAutoAwareTimeManager(
    private val timeManager: TimeManager,
    private val autoTimeManager: AutoTimeManager,
): AutoAwareTimeManager() {

    override suspend fun canSetTime() = timeManager.canSetTime()

    override suspend fun setTime(time: Long) {
        // Disable "auto-time" setting to set time
        val isAutoTime = autoTimeManager.isAutoTimeEnabled()
        // Stays false if disabling failed, so only a change this call made is undone.
        var settingChanged = false
        if (isAutoTime) {
            try {
                autoTimeManager.setAutoTimeEnabled(false)
                settingChanged = true
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the generic catch below does not swallow it; other
                // failures only log, and the time is still set.
                throw e
            } catch (e: Exception) {
                Timber.e("Failed to disable auto-time: $e")
            }
        }

        try {
            // On success auto-time is left disabled.
            timeManager.setTime(time)
        } catch (e: Throwable) {
            // Re-enable "auto-time" setting if we successfully disabled it
            // but setting the time failed
            withContext(NonCancellable) {
                // Runs under NonCancellable so the setting is restored even when the failure is
                // the coroutine's own cancellation.
                if (isAutoTime && settingChanged) {
                    autoTimeManager.setAutoTimeEnabled(true)
                }
            }
            // The original failure still reaches the caller after the restore.
            throw e
        }
    }

    override suspend fun canSetZone() = timeManager.canSetZone()

    override suspend fun setZone(zone: String) {
        // Disable "auto-zone" setting to set zone
        val isAutoZone = autoTimeManager.isAutoZoneEnabled()
        var settingChanged = false
        if (isAutoZone) {
            try {
                autoTimeManager.setAutoZoneEnabled(false)
                settingChanged = true
            } catch (e: CancellationException) {
                // Same cancellation rule as in setTime.
                throw e
            } catch (e: Exception) {
                Timber.e("Failed to disable auto-timezone: $e")
            }
        }

        try {
            // On success auto-zone is left disabled.
            timeManager.setZone(zone)
        } catch (e: Throwable) {
            // Re-enable "auto-zone" setting if we successfully disabled it
            // but setting the zone failed
            withContext(NonCancellable) {
                if (isAutoZone && settingChanged) {
                    autoTimeManager.setAutoZoneEnabled(true)
                }
            }
            throw e
        }
    }

}
