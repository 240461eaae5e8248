/*
 * Adapts a flow of change signals into booleans: every upstream value triggers a fresh read of the
 * device-provisioned setting.
 */
package sos.provisioning.waitforsetup

import android.content.ContentResolver
import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each value of [merge] to the current "device provisioned" state.
 */
class DeviceProvisionedFlow(
    private val merge: Flow<Uri?>,
    private val resolver: ContentResolver,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The incoming URI is ignored; only its arrival matters.
        val deviceProvisionedCollector = DeviceProvisionedCollector<Uri?>(collector, resolver)

        merge.collect(deviceProvisionedCollector)
    }
}
