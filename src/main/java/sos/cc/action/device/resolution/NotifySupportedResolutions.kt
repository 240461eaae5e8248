/*
 * Builds one outgoing "Device.Resolution.NotifySupportedResolutions" action that lists every
 * resolution in the given set under "supportedResolutions". Each entry is a JSON object holding
 * width, height and framerate. perform hands the finished action to the outgoing buffer through
 * enqueueAction. Instances are made by the Factory interface, which takes only the resolution set.
 */
package sos.cc.action.device.resolution

import sos.cc.action.enqueueAction
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import sos.control.screen.resolution.Resolution
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

/**
 * *outgoing* [TypedAction] that reports the supported display resolutions.
 */
class NotifySupportedResolutions(
    private val outgoingActions: OutgoingActionBuffer,
    private val supportedResolutions: Set<Resolution>,
) : TypedAction {

    override suspend fun perform() {
        outgoingActions.enqueueAction(PlatformAction("Device.Resolution.NotifySupportedResolutions") {
            // An empty set still sends an action with an empty array; entries follow the set's
            // iteration order.
            putJsonArray("supportedResolutions") {
                supportedResolutions.forEach { r ->
                    addJsonObject {
                        put("width", r.width)
                        put("height", r.height)
                        put("framerate", r.framerate)
                    }
                }
            }
        })
    }

    // -------------------------------------------------------------------------------------------------------------
    // [Companion]
    // -------------------------------------------------------------------------------------------------------------
    companion object
    /**
     * Makes the report for one set of resolutions; the buffer comes from the graph.
     */
    interface Factory {
        /**
         * Each call yields an action bound to the given set, and nothing is enqueued until its
         * perform runs.
         */
        fun create(supportedResolutions: Set<Resolution>): NotifySupportedResolutions
    }
}
