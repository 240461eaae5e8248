/*
 * Applies a remote-control sync action to the kiosk manager, then reports completion through the
 * outgoing buffer. The factory reads the enabled flag and an optional mode name. It keeps any
 * mode-parsing failure as a Result, so the failure only surfaces when execute runs. The command's
 * pending result is keyed by the action's uid.
 */
package sos.cc.action.device.kiosk

import dev.zacsweers.metro.Inject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import sos.control.kiosk.KioskManager
import sos.control.kiosk.KioskMode
import sos.platform.action.Command
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PendingResult
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction
import javax.inject.Provider

class SyncRemoteControlSettings(
    private val buffer: OutgoingActionBuffer,
    private val kioskManager: KioskManager,
    private val enabled: Boolean,
    private val modeResult: Result<KioskMode>?,
    requestId: String,
) : Command(buffer) {
    private val pendingResult: PendingResult = PendingResult(
        "Device.RemoteControl.SyncRemoteControlSettingsSucceed",
        "Device.RemoteControl.SyncRemoteControlSettingsFailed",
        requestId
    )

    override fun createPendingResult() = pendingResult

    override suspend fun execute() {
        // An explicit mode wins; otherwise the enabled flag decides.
        val mode = modeResult?.getOrThrow()
        if (mode != null) {
            kioskManager.setKioskMode(mode)
        } else {
            kioskManager.setKioskModeEnabled(!enabled)
        }
        val action = pendingResult.toCompletedAction()
        // Reached only after the kiosk call returns, so a throwing call leaves the completed
        // action unsent.
        buffer.enqueue(action.type, action)
    }

    companion object

    @Inject
    class Factory(
        private val bufferProvider: Provider<OutgoingActionBuffer>,
        private val kioskManagerProvider: Provider<KioskManager>,
    ) : TypedAction.Factory<SyncRemoteControlSettings> {
        override fun create(action: PlatformAction): SyncRemoteControlSettings {
            val name = action.type
            check(name == "Device.RemoteControl.SyncRemoteControlSettings") { "Unexpected action: $name" }

            val id = action.getUid()
            // getValue throws if "enabled" is missing, and .boolean throws if it is not a boolean
            // literal, so create fails rather than using a default.
            val enabled = action.args.getValue("enabled").jsonPrimitive.boolean
            // An absent "mode" gives null, while a name that matches no KioskMode constant gives a
            // failed Result instead of throwing here.
            val modeResult = action.getString("mode")?.let { kotlin.runCatching { KioskMode.valueOf(it) } }

            return SyncRemoteControlSettings(
                bufferProvider.get(),
                kioskManagerProvider.get(),
                enabled,
                modeResult,
                id,
            )
        }
    }
}
