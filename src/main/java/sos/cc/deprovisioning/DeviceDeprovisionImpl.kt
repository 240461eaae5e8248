/*
 * Returns a device to an unassigned state and reports whether it is still provisioned.
 * deprovisionDevice runs a fixed sequence: it clears the assignment, empties the policy rules,
 * resets every timer, unlocks kiosk mode, sets brightness to half, clamps volume, unlocks
 * orientation, turns the screen on, clears socket auth preferences and finally opens
 * DeprovisionActivity. Each device-control step sits in its own try block, so a failure is logged
 * and the next step still runs. Only coroutine cancellation escapes those blocks.
 * isDeviceProvisioned reads the current verification from a second DeviceAssignment rather than
 * the one being cleared.
 */
package sos.cc.deprovisioning

import android.content.Context
import android.content.Intent
import dev.zacsweers.metro.Inject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first
import sos.assignment.DeviceAssignment
import sos.assignment.Verification
import sos.cc.action.device.PerformDeviceDeprovision
import sos.cc.control.power.display.DisplayPowerBridgeToggle
import sos.control.brightness.Brightness
import sos.control.brightness.BrightnessManager
import sos.control.brightness.fromIntRatio
import sos.control.kiosk.KioskManager
import sos.control.kiosk.KioskMode
import sos.control.power.DisplayPower
import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.OrientationLock
import sos.control.timer.Timer
import sos.control.volume.Volume
import sos.control.volume.fromInt
import sos.control.volume.VolumeManager
import sos.cc.socket.SocketAuthStorageImpl
import sos.platform.socket.auth.SocketAuthStorage
import sos.policy.manager.PolicyManager
import sos.policy.manager.PolicyRules
import timber.log.Timber

@Inject
class DeviceDeprovisionImpl(
    private val assignment: DeviceAssignment,
    private val timers: Set<Timer>,
    private val brightnessManager: BrightnessManager,
    private val volumeManager: VolumeManager,
    private val displayPower: DisplayPower,
    private val kioskManager: KioskManager,
    private val socketAuthStorage: SocketAuthStorage,
    private val context: Context,
    private val orientationLock: OrientationLock,
    private val policyManager: PolicyManager,
    private val verifiedAssignment: DeviceAssignment,
) : PerformDeviceDeprovision.Delegate {

    /**
     * The toggle and assignment.clear() run outside any try block, so an exception there aborts
     * the whole sequence before any device setting is reset.
     */
    override suspend fun deprovisionDevice() {
        DisplayPowerBridgeToggle.enabledState.value = false
        assignment.clear()
        Timber.i("Cleared assignment.")
        try {
            // An empty policies map makes replaceRules drop every existing rule instead of merging
            // with it.
            val rules = PolicyRules(
                policies = emptyMap(),
            )
            policyManager.replaceRules(rules)
            Timber.i("Removed device policy rules.")
        } catch (e: Throwable) {
            // Kotlin's CancellationException is this same class, so rethrowing it keeps the
            // coroutine cancellable instead of logging the cancellation as an error.
            if (e is CancellationException) {
                throw e
            } else {
                Timber.e(e)
            }
        }
        // Each timer has its own try, so one failing reset is logged without skipping the
        // remaining timers in the set.
        timers.forEach { timer ->
            try {
                timer.reset()
                Timber.i("Cleared $timer.")
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    throw e
                } else {
                    Timber.e(e)
                }
            }
        }
        try {
            // A device without kiosk support throws UnsupportedOperationException, which the next
            // catch ignores without logging.
            kioskManager.setKioskMode(KioskMode.UNLOCKED)
            Timber.i("Disabled kiosk mode.")
        } catch (e: UnsupportedOperationException) {
            // Kiosk mode is not supported here, nothing to disable.
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            } else {
                Timber.e(e)
            }
        }
        try {
            if (brightnessManager.canSetBrightness()) {
                // A ratio of 50 out of 100 sets brightness to half, and only when canSetBrightness
                // reports that it can be changed.
                val brightness = fromIntRatio(
                    50,
                    100,
                )
                brightnessManager.setBrightness(brightness)
                Timber.i("Brightness has been reset.")
            }
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            } else {
                Timber.e(e)
            }
        }
        try {
            if (volumeManager.canSetVolume()) {
                val current = volumeManager.getVolume()
                // The volume is kept within 10 to 50 percent. For example, 80 becomes 50, 5
                // becomes 10, and 30 stays 30.
                val value = current
                    .toIntPercent(100)
                    .coerceIn(10..50)

                val target = fromInt(value)
                volumeManager.setVolume(target)
                Timber.i("Volume has been reset to $value %.")
            }
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            } else {
                Timber.e(e)
            }
        }
        try {
            if (orientationLock.canControl()) {
                // Unlock is called only when the lock state is not already Unlocked, so an
                // unlocked screen is left alone.
                if (orientationLock.getLockState() != Orientation.Unlocked) {
                    orientationLock.unlock()
                    Timber.i("Orientation unlocked.")
                }
            }
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            } else {
                Timber.e(e)
            }
        }
        try {
            displayPower.screenOn()
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            } else {
                Timber.e(e)
            }
        }
        (socketAuthStorage as SocketAuthStorageImpl).prefs.edit().clear().apply()
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Context that
        // may not be an Activity.
        val intent = Intent(context, DeprovisionActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        context.startActivity(intent)
    }

    override suspend fun isDeviceProvisioned(): Boolean {
        // first() suspends until the flow emits. The result is true only for
        // Verification.Verified, and every other state counts as not provisioned.
        return verifiedAssignment.data
            .first().verification is Verification.Verified
    }
}
