/*
 * Presents the merged upstream flow as package info by handing each downstream collector, with the
 * scope and activity, to a PackageInfoCollector when collection starts.
 */
package sos.cc.ui.status

import android.content.pm.PackageInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelLimitedFlowMerge

/**
 * The suppressions let the code reference kotlinx's internal ChannelLimitedFlowMerge.
 */
@Suppress("EXPERIMENTAL_API_USAGE", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class PackageInfoFlow(
         private val flowMerge: ChannelLimitedFlowMerge<*>,
         private val scope: CoroutineScope,
         private val activity: StatusActivity
        ): Flow<PackageInfo>
{
    override suspend fun collect(collector: FlowCollector<PackageInfo>)
        = flowMerge.collect(PackageInfoCollector(collector, scope, activity))
}
