/*
 * Locks screen orientation by writing a rotation index from 0 to 3 into persistent system
 * properties and then rebooting the device. setLockedOrientation maps the requested orientation to
 * that index, and triggerOrientationUpdate writes it along with derived values from the companion
 * tables. The orientation flow reads the stored index once and maps it back to an orientation.
 */
package sos.control.screen.orientation.elo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import sos.control.power.DeviceRebooter
import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.OrientationLock
import sos.extra.sysprops.getInt
import sos.extra.sysprops.setValue
import sos.extra.sysprops.SystemProperties

class EloBackpackOrientationLock(
    private val sysProps: SystemProperties,
    private val rebooter: DeviceRebooter,
) : OrientationLock {

    /**
     * Control needs both the ability to set the property and the ability to reboot.
     */
    override suspend fun canControl() =
        sysProps.canSet("persist.sys.orientation", "") && rebooter.canRebootDevice()

    // The new rotation only takes effect after the device reboots.
    private suspend fun triggerOrientationUpdate(rotation: Int) {
        require(rotation in 0..3) { "rotation must be in [0, 3]" }
        // Returns early when the stored index already matches, which avoids a needless reboot. A
        // missing property reads as -1, which never matches.
        if (sysProps.getInt("persist.sys.orientation", -1) == rotation)
            return
        sysProps.setValue("persist.sys.orientation", rotation)
        // The tables are indexed by rotation. For example, rotation 3 gives HDMI orientation 270,
        // rotation 180 and the name "portrait".
        sysProps.setValue("persist.hdmi.orientation", orientationValues[rotation])
        sysProps.setValue("persist.hdmi.rotation", rotationValues[rotation])
        sysProps.set("persist.demo.hdmirotation", demoRotationNames[rotation])
        sysProps.set("persist.demo.remoterotation", demoRotationNames[rotation])
        // The reboot comes last, so every property is written before it runs.
        rebooter.rebootDevice()
    }

    override suspend fun unlock() {
        // Nothing is cleared here. Landscape is locked as rotation 0, so later reads report
        // LandscapePrimary, not Unlocked.
        setLockedOrientation(Orientation.Locked.Landscape)
    }

    override suspend fun getLockState(): Orientation =
        getOrientationFlow().first()

    override suspend fun setLockedOrientation(locked: Orientation.Locked) =
        triggerOrientationUpdate(
            when (locked) {
                Orientation.Locked.Portrait, Orientation.Locked.PortraitPrimary ->
                    1
                Orientation.Locked.PortraitSecondary ->
                    3
                Orientation.Locked.Landscape, Orientation.Locked.LandscapePrimary ->
                    0
                Orientation.Locked.LandscapeSecondary ->
                    2
            }
        )

    override fun getOrientationFlow(): Flow<Orientation> =
        flow {
            // The property is read once, so the flow emits a single value and does not track later
            // changes.
            val rotation = sysProps.getInt("persist.sys.orientation", -1)
            val orientation = when (rotation) {
                0 -> Orientation.Locked.LandscapePrimary
                1 -> Orientation.Locked.PortraitPrimary
                2 -> Orientation.Locked.LandscapeSecondary
                3 -> Orientation.Locked.PortraitSecondary
                else -> Orientation.Unlocked
            }
            emit(orientation)
        }

    private companion object {
        val orientationValues = listOf(0, 90, 180, 270)
        val rotationValues = listOf(0, 0, 180, 180)
        val demoRotationNames = listOf("landscape", "portrait", "landscape", "portrait")
    }

}
