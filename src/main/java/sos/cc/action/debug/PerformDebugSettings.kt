package sos.cc.action.debug

import dev.zacsweers.metro.Inject
import javax.inject.Provider
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import sos.debug.Debug
import sos.platform.action.Command
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PendingResult
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

public class PerformDebugSettings(
    buffer: OutgoingActionBuffer,
    private val debug: Debug,
    requestId: String,
    private val enabled: Boolean?,
) : Command(buffer) {
    /**
     * Both the success and failure replies carry the incoming request id, so the sender can match
     * them.
     */
    override val pendingResult: PendingResult =
        PendingResult(
            replyAction = "Device.Debug.PerformDebugSettingsSucceed",
            errorReplyAction = "Device.Debug.PerformDebugSettingsFailed",
            requestId = requestId,
        )

    override suspend fun onPerform() {
        // A null value leaves the persisted setting untouched, but the success reply is still
        // sent.
        enabled?.let { debug.setPersistedEnabled(it) }
        // This runs only after the setting is persisted. If setPersistedEnabled throws, this reply
        // is never enqueued.
        buffer.enqueue(pendingResult.toAction())
    }

    @Suppress("RemoveRedundantQualifierName")
    public class Factory
    @Inject
    constructor(
        private val bufferProvider: Provider<OutgoingActionBuffer>,
        private val debugProvider: Provider<Debug>,
    ) : TypedAction.Factory<PerformDebugSettings> {
        override fun create(action: PlatformAction): TypedAction =
            when (action.name) {
                "Device.Debug.PerformDebugSettings" -> {
                    val requestId = action.requestId
                    // A missing nativeEnabled key yields null. A value that is present but is not
                    // a JSON boolean throws instead.
                    val enabled = action.parameters["nativeEnabled"]?.jsonPrimitive?.boolean

                    val buffer = bufferProvider.get()
                    val debug = debugProvider.get()

                    PerformDebugSettings(
                        buffer = buffer,
                        debug = debug,
                        requestId = requestId,
                        enabled = enabled,
                    )
                }
                else -> error("Unexpected action: ${action.name}")
            }
    }

}
