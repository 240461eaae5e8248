/*
 * Supplies a flow-builder block that emits the owner-changed intent from the shared
 * DeviceOwnerUtils instance each time it runs.
 */
package io.torronix.cc.admin.deviceowner.android

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ClassName")
internal class `HasDeviceOwnerSuspendLambda` : suspend FlowCollector<Intent>.() -> Unit {

    override suspend fun invoke(collector: FlowCollector<Intent>) {
        // One emission per invocation, used as the starting trigger.
        collector.emit(
            DeviceOwnerUtils.instance().ownerChangedIntent
        )
    }

}
