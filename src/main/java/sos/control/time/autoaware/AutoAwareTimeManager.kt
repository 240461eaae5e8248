/*
 * Picks how clock and time-zone changes deal with automatic time settings. The Factory turns a
 * separate policy for the clock and for the zone into one manager each. It then wraps the pair in
 * a Composite, which routes clock calls to the first manager and zone calls to the second.
 * NoChange passes each call straight to a plain TimeManager.
 */
package sos.control.time.autoaware

import javax.inject.Provider
import kotlin.LazyThreadSafetyMode.NONE

import sos.control.time.TimeManager
import sos.control.time.auto.AutoTimeManager

abstract class AutoAwareTimeManager : TimeManager {

    /**
     * Holds three singleton choices, so each `when` over it covers all cases without an else
     * branch.
     */
    sealed class Policy {
        object DisableTemporarily : Policy()
        object DisablePermanently : Policy()
        object NoChange : Policy()
    }

    class Factory(
        private val autos: dagger.internal.Provider<AutoTimeManager>,
        private val times: Provider<TimeManager>
    ) {

        fun create(
            autoTimePolicy: Policy,
            autoZonePolicy: Policy
        ): AutoAwareTimeManager {
            // Each manager is built lazily, only if some policy picks it. When both policies
            // match, one instance serves both clock and zone, and each provider is called once.
            // NONE skips locking, which holds only while these values stay local to this call.
            val temporaryAutoTimes = lazy(NONE) {
                TemporaryAutoAwareTimeManager(times.get(), autos.get())
            }
            val permanentAutoTimes = lazy(NONE) {
                PermanentAutoAwareTimeManager(times.get(), autos.get())
            }
            val noChangeAutoTimes = lazy(NONE) {
                NoChange(times.get())
            }
            return Composite(
                times = when (autoTimePolicy) {
                    Policy.DisableTemporarily -> temporaryAutoTimes.value
                    Policy.DisablePermanently -> permanentAutoTimes.value
                    Policy.NoChange -> noChangeAutoTimes.value
                },
                zones = when (autoZonePolicy as Policy) {
                    Policy.DisableTemporarily -> temporaryAutoTimes.value
                    Policy.DisablePermanently -> permanentAutoTimes.value
                    Policy.NoChange -> noChangeAutoTimes.value
                }
            )
        }
    }

    // Sends time calls to one manager and zone calls to another.
    class Composite(
        private val times: AutoAwareTimeManager,
        private val zones: AutoAwareTimeManager
    ) : AutoAwareTimeManager() {

        override suspend fun canSetTime() = times.canSetTime()

        override suspend fun setTime(time: Long) =
            times.setTime(time)

        /**
         * Zone checks go only to the zones manager, so the clock manager's zone ability is never
         * consulted.
         */
        override suspend fun canSetZone() = zones.canSetZone()

        override suspend fun setZone(zone: String) =
            zones.setZone(zone)
    }

    /**
     * Forwards all four calls unchanged to the given manager and never uses an AutoTimeManager.
     */
    class NoChange(
        private val manager: TimeManager
    ) : AutoAwareTimeManager(), TimeManager {

        override suspend fun canSetTime() = manager.canSetTime()

        override suspend fun setTime(time: Long) =
            manager.setTime(time)

        override suspend fun canSetZone() = manager.canSetZone()

        override suspend fun setZone(zone: String) =
            manager.setZone(zone)
    }

}
