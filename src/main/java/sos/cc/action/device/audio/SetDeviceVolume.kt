/*
 * Sets the device volume on request. The factory reads the uid and an integer volume from a
 * Device.Audio.SetDeviceVolume action. Execute converts that value with fromSteps over 100 steps,
 * passes the result to VolumeManager, then enqueues the success result.
 */
package sos.cc.action.device.audio

import sos.cc.action.enqueueAction
import javax.inject.Inject
import javax.inject.Provider
import sos.control.volume.VolumeManager
import sos.control.volume.fromSteps
import sos.platform.action.Command
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PendingResult
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

class SetDeviceVolume(
    private val outgoingActions: OutgoingActionBuffer,
    private val volumeManager: VolumeManager,
    private val volume: Int,
    private val requestId: String,
) : Command(outgoingActions) {
    override suspend fun execute() {
        val percent = volume.fromSteps(steps = 100)
        volumeManager.setVolume(percent)
        // The success action is enqueued only after setVolume returns, so an exception from it
        // leaves this method before any result is sent.
        outgoingActions.enqueueAction(createPendingResult().toCompletedAction())
    }

    override fun createPendingResult() = PendingResult("Device.Audio.SetDeviceVolumeSucceed", "Device.Audio.SetDeviceVolumeFailed", requestId)

    class Factory @Inject constructor(
        private val outgoingActions: Provider<OutgoingActionBuffer>,
        private val volumeManager: Provider<VolumeManager>,
    ) : TypedAction.Factory<SetDeviceVolume> {
        override fun create(action: PlatformAction): SetDeviceVolume {
            // Any other action type throws IllegalStateException.
            check(action.type == "Device.Audio.SetDeviceVolume") { "Unexpected action: ${action.type}" }
            return SetDeviceVolume(
                requestId = action.getUid(),
                volume = action.getInt("volume"),
                outgoingActions = outgoingActions.get(),
                volumeManager = volumeManager.get(),
            )
        }
    }
}
