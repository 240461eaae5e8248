/*
 * Turns a "Device.Power.PerformPowerAction" platform action into a command that switches the
 * display, restarts the app, reboots the device or schedules a backup restart, and reports the
 * outcome through an outgoing action buffer. The nested Factory reads the integer "powerType" and
 * the action uid, picks a subclass, and takes dependencies from their Providers only for the
 * chosen branch. All command subclasses build their reply from a PendingResult keyed by that uid.
 * Restart and Reboot enqueue their result first and act after a one-second delay on GlobalScope.
 * Unsupported types become an action that only logs a warning.
 */
package sos.cc.action.device.power

import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sos.cc.action.enqueueAction
import sos.control.power.ApplicationRestarter
import sos.control.power.DeviceRebooter
import sos.control.power.DisplayPower
import sos.control.power.backuprestart.BackupRestartImpl
import sos.platform.action.Command
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PendingResult
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction
import timber.log.Timber

abstract class PerformPowerAction(
    protected val buffer: OutgoingActionBuffer,
    private val requestId: String
) : Command(buffer) {

    /**
     * Every subclass replies with the same requestId, so the succeed or failed action matches the
     * uid of the incoming action.
     */
    override fun createPendingResult() = PendingResult("Device.Power.PerformPowerActionSucceed", "Device.Power.PerformPowerActionFailed", requestId)

    class DisplayOn(
        buffer: OutgoingActionBuffer,
        requestId: String,
        private val displayPower: DisplayPower
    ) : PerformPowerAction(buffer, requestId) {

        override suspend fun execute() {
            displayPower.screenOn()
            // The result is enqueued only after screenOn returns; if it throws, no success is
            // enqueued here.
            buffer.enqueueAction(createPendingResult().toCompletedAction())
        }
    }

    class DisplayOff(
        buffer: OutgoingActionBuffer,
        requestId: String,
        private val displayPower: DisplayPower
    ) : PerformPowerAction(buffer, requestId) {

        override suspend fun execute() {
            displayPower.screenOff()
            buffer.enqueueAction(createPendingResult().toCompletedAction())
        }
    }

    class BackupRestart(
        buffer: OutgoingActionBuffer,
        requestId: String,
        private val backupRestart: sos.control.power.backuprestart.BackupRestart
    ) : PerformPowerAction(buffer, requestId) {

        /**
         * The scheduler is reached through the concrete BackupRestartImpl, so an injected
         * BackupRestart of another class fails with ClassCastException before any result is
         * enqueued.
         */
        override suspend fun execute() {
            (backupRestart as BackupRestartImpl).scheduler.schedule(0)
            buffer.enqueueAction(createPendingResult().toCompletedAction())
        }
    }

    class Restart(
        buffer: OutgoingActionBuffer,
        requestId: String,
        private val restarter: ApplicationRestarter
    ) : PerformPowerAction(buffer, requestId) {

        private val scope = GlobalScope

        override suspend fun execute() {
            // Success is enqueued before the restart is even launched; the GlobalScope launch is
            // not tied to the caller, so execute returns right away and the restart follows one
            // second later.
            buffer.enqueueAction(createPendingResult().toCompletedAction())
            scope.launch {
                Timber.i("Will restart app in 1 second...")
                delay(1000)
                restarter.restartApplication(false)
            }
        }
    }

    class Reboot(
        buffer: OutgoingActionBuffer,
        requestId: String,
        private val rebooter: DeviceRebooter
    ) : PerformPowerAction(buffer, requestId) {

        private val scope = GlobalScope

        override suspend fun execute() {
            val rebootable = rebooter.canRebootDevice()
            if (rebootable) {
                // This branch runs only when rebootable is true, so the flag passed here is always
                // true.
                buffer.enqueueAction(createPendingResult().toPlatformAction(rebootable))
                scope.launch {
                    Timber.i("Will reboot device in 1 second...")
                    delay(1000)
                    // The result has already been reported; a failed reboot is only logged.
                    try {
                        rebooter.rebootDevice()
                    } catch (e: CancellationException) {
                        // Rethrown so cancelling the coroutine still ends it instead of being
                        // logged as a failed reboot.
                        throw e
                    } catch (e: Throwable) {
                        Timber.e(e)
                    }
                }
            } else {
                // Nothing is enqueued or launched in this case; the exception goes to whoever
                // calls execute.
                throw IllegalStateException("Reboot is not possible.")
            }
        }
    }

    class UnsupportedPowerAction(private val powerType: Int, private val isApplet: Boolean) : TypedAction {

        override suspend fun perform() {
            Timber.w("Unsupported power action: $powerType".let {
                // For powerType 2 the warning reads "Unsupported power action: 2" followed by a
                // second line about the applet.
                if (isApplet) "$it${"\nApplet cannot be controlled using service socket."}"
                else it
            })
        }
    }

    class Factory @Inject constructor(
        private val restarter: Provider<ApplicationRestarter>,
        private val rebooter: Provider<DeviceRebooter>,
        private val displayPower: Provider<DisplayPower>,
        private val backupRestart: Provider<sos.control.power.backuprestart.BackupRestart>,
        private val bufferProvider: Provider<OutgoingActionBuffer>
    ) : TypedAction.Factory<TypedAction> {

        override fun create(action: PlatformAction): TypedAction {
            val type = action.type
            // Any other action type fails here with IllegalStateException before powerType is
            // read.
            check("Device.Power.PerformPowerAction" == type) { "Unexpected action: $type" }
            val powerType = action.getInt("powerType")
            val requestId = action.getUid()
            // For example, powerType 4 yields DisplayOn, while 7 falls to the else branch and logs
            // without the applet note.
            return when (powerType) {
                POWER_ON -> DisplayOn(buffer = bufferProvider.get(), requestId = requestId, displayPower = displayPower.get())
                POWER_OFF -> DisplayOff(buffer = bufferProvider.get(), requestId = requestId, displayPower = displayPower.get())
                RESTART -> Restart(buffer = bufferProvider.get(), requestId = requestId, restarter = restarter.get())
                // Bootloader and recovery restarts never run a command; they only log, with the
                // applet note added.
                RESTART_BOOTLOADER, RESTART_RECOVERY -> UnsupportedPowerAction(powerType, isApplet = true)
                REBOOT -> Reboot(buffer = bufferProvider.get(), requestId = requestId, rebooter = rebooter.get())
                BACKUP_RESTART -> BackupRestart(buffer = bufferProvider.get(), requestId = requestId, backupRestart = backupRestart.get())
                else -> UnsupportedPowerAction(powerType, isApplet = false)
            }
        }
    }

    /**
     * These are the powerType values the Factory matches; any other value becomes an
     * UnsupportedPowerAction.
     */
    companion object {
        private const val POWER_ON = 4
        private const val POWER_OFF = 5
        private const val RESTART = 0
        private const val REBOOT = 1
        private const val RESTART_BOOTLOADER = 2
        private const val RESTART_RECOVERY = 3
        private const val BACKUP_RESTART = 6
    }
}
