/*
 * Locks and reports screen rotation through two system settings, accelerometer_rotation and
 * user_rotation. Locking writes 0 to the first and the rotation to the second, and unlocking
 * writes 1 to the first. observeRotation re-reads both keys whenever either changes and maps them
 * to -1 or the stored rotation.
 */
package sos.control.screen.rotation.android

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import sos.control.screen.rotation.RotationLocker
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.extra.settings.Settings
import sos.extra.settings.putInt

class AndroidRotationLocker(private val settings: Settings) : RotationLocker {

    override suspend fun getRotationSettings(): Any? =
        settings.canWriteAnyKey("accelerometer_rotation", "user_rotation")

    override suspend fun unlock() = settings.putInt("accelerometer_rotation", 1)

    override fun observeRotation(): Flow<Int> {
        // Merges a starting Unit emission with the change stream, so combine need not wait for a
        // real change on both keys.
        val accelerometerObserver = mergeWithDelayedStart(
            { emit(Unit) },
            settings.observe("accelerometer_rotation")
        )

        val userRotationObserver = mergeWithDelayedStart(
            { emit(Unit) },
            settings.observe("user_rotation")
        )

        // The trigger values are ignored and both settings are read fresh, e.g. "0" and "2" give
        // 2, while "1" gives -1 whatever user_rotation holds.
        return combine(accelerometerObserver, userRotationObserver)
        { _, _ ->
            val accelerometerRotation = settings.getValue("accelerometer_rotation")
            val currentRotation = settings.getValue("user_rotation")
            Pair(accelerometerRotation, currentRotation)
        }.map { (accelerometerRotation, currentRotation) ->
            // -1 means rotation is not locked
            if (accelerometerRotation == "1") {
                -1
            } else {
                // Requires user_rotation to hold an integer string whenever accelerometer_rotation
                // is not "1".
                currentRotation!!.toInt()
            }
        }.distinctUntilChanged()
    }

    override suspend fun lock(rotation: Int) {
        settings.putInt("accelerometer_rotation", 0)
        settings.putInt("user_rotation", rotation)
    }

    class MetroFactory(
        private val settingsProvider: Provider<Settings>,
    ) : Factory<AndroidRotationLocker> {
        /**
         * Each invoke reads the provider and returns a new locker.
         */
        override fun invoke(): AndroidRotationLocker = AndroidRotationLocker(settingsProvider())
    }
}
