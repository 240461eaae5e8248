/*
 * Turns a ChannelLimitedFlowMerge of Intents into a Flow of PermissionPolicy. The file-level
 * suppression is what allows this code to reference that coroutines-internal class. Collecting
 * this flow hands the work straight to the merge.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.torronix.cc.admin.deviceowner.android

import android.content.ComponentName
import android.content.Intent
import io.torronix.cc.admin.deviceowner.PermissionPolicy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelLimitedFlowMerge

class PermissionPolicyFlow(
        val merge: ChannelLimitedFlowMerge<Intent>,
        val utils: DeviceOwnerUtils,
        val adminComponent: ComponentName
) : Flow<PermissionPolicy> {
    // Maps every merged element to a permission policy for the admin component.
    override suspend fun collect(collector: FlowCollector<PermissionPolicy>) {
        // Each call builds its own PermissionPolicyMapCollector around the downstream collector,
        // utils and adminComponent.
        merge.collect(PermissionPolicyMapCollector<Intent>(collector, utils, adminComponent))
    }
}
