/*
 * Runs "Device.Debug.PerformDebugSettings" as a command that may toggle native debugging and then
 * reports success to the platform. The factory reads the request uid and an optional
 * "nativeEnabled" flag, and gets the outgoing buffer and Debug from providers. The command builds
 * one PendingResult keyed by that uid and hands it to Command. execute then applies the setting
 * and enqueues the completed action into the same buffer.
 */
package sos.cc.action.debug

import dev.zacsweers.metro.Inject
import javax.inject.Provider
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import sos.cc.action.enqueueAction
import sos.debug.Debug
import sos.debug.InMemoryDebug
import sos.platform.action.Command
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PendingResult
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

public class PerformDebugSettings(
    private val buffer: OutgoingActionBuffer,
    private val debug: Debug,
    requestId: String,
    private val enabled: Boolean?,
) : Command(buffer) {
    /**
     * Built once, so createPendingResult and execute share the same uid and success and failure
     * types.
     */
    private val pendingResult: PendingResult =
        PendingResult(
            completionType = "Device.Debug.PerformDebugSettingsSucceed",
            type = "Device.Debug.PerformDebugSettingsFailed",
            uid = requestId,
        )

    override fun createPendingResult() = pendingResult

    override suspend fun execute() {
        // A null flag leaves debug untouched. The cast throws ClassCastException if the provided
        // Debug is not an InMemoryDebug.
        enabled?.let { (debug as InMemoryDebug).setEnabled(it) }
        buffer.enqueueAction(pendingResult.toCompletedAction())
    }

    @Suppress("RemoveRedundantQualifierName")
    public class Factory
    @Inject
    constructor(
        private val bufferProvider: Provider<OutgoingActionBuffer>,
        private val debugProvider: Provider<Debug>,
    ) : TypedAction.Factory<PerformDebugSettings> {
        override fun create(action: PlatformAction): TypedAction =
            when (action.type) {
                "Device.Debug.PerformDebugSettings" -> {
                    val requestId = action.getUid()
                    // Only a missing key yields null. A non-primitive value, or one that does not
                    // parse as a boolean, makes create throw.
                    val enabled = action.args["nativeEnabled"]?.jsonPrimitive?.boolean

                    val buffer = bufferProvider.get()
                    val debug = debugProvider.get()

                    PerformDebugSettings(
                        buffer = buffer,
                        debug = debug,
                        requestId = requestId,
                        enabled = enabled,
                    )
                }
                else -> error("Unexpected action: ${action.type}")
            }
    }

}
