/*
 * Turns connectivity changes into status text: collecting wraps the downstream collector so each
 * connectivity emission yields a freshly built network description.
 */
package sos.cc.ui.status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sos.net.AnyNetworkConnectedFlow

class NetworkStatusFlow(
                    private val flow: AnyNetworkConnectedFlow,
                    private val activity: StatusActivity
        ): Flow<String>
{
    /**
     * No work happens until collect is called.
     */
    override suspend fun collect(collector: FlowCollector<String>)
            = flow.collect(NetworkStatusCollector(collector, activity))
}
