/*
 * Exposes the automatic time and automatic time zone switches through an injected Settings store,
 * kept there as integer entries. Each flow merges one initial tick with change notices, re-reads
 * the stored value on every tick and drops repeats. Setters store 1 or 0.
 */
package sos.control.time.auto.android

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import sos.control.time.auto.AutoTimeManager
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.extra.settings.Settings
import sos.extra.settings.getInt
import sos.extra.settings.putInt

class AndroidAutoTimeManager(
    private val settings: Settings
) : AutoTimeManager {

    // The extra Unit makes the current value get read once before any change is observed.
    val autoTimeEnabled: Flow<Boolean> = mergeWithDelayedStart({
            emit(Unit)
        }, settings.observe("auto_time")).map {
            // The value is read fresh on each tick, so a change notice that leaves the result the
            // same is filtered out by distinctUntilChanged.
            isAutoTimeEnabled()
        }.distinctUntilChanged()

    private val autoTimeZoneEnabled: Flow<Boolean> = mergeWithDelayedStart({
            emit(Unit)
        }, settings.observe("auto_time_zone")).map {
            isAutoZoneEnabled()
        }.distinctUntilChanged()

    override suspend fun canSetAutoTimeEnabled(): Boolean =
        settings.canWrite("auto_time")

    override suspend fun canSetAutoZoneEnabled(): Boolean =
        settings.canWrite("auto_time_zone")

    /**
     * A missing entry reads as -1, which counts as enabled. Only a stored 0 means off.
     */
    override suspend fun isAutoZoneEnabled(): Boolean =
        settings.getInt("auto_time_zone", -1) != 0

    override suspend fun isAutoTimeEnabled(): Boolean =
        settings.getInt("auto_time", -1) != 0

    override suspend fun setAutoTimeEnabled(value: Boolean) {
        settings.putInt("auto_time", if (value) 1 else 0)
    }

    override suspend fun setAutoZoneEnabled(value: Boolean) {
        settings.putInt("auto_time_zone", if (value) 1 else 0)
    }
}
