package sos.cc.ui.status

import kotlinx.coroutines.flow.FlowCollector

class NetworkStatusCollector(
                            private val collector: FlowCollector<String>,
                            private val activity: StatusActivity
        ): FlowCollector<Boolean>
{
    // The connectivity value itself is ignored; every change triggers a fresh status text.
    override suspend fun emit(value: Boolean) {
        // Queried fresh on every emission, so the text reflects the state at that moment.
        val netInfo = activity.collectNetworkInfo()
        collector.emit(netInfo)
    }
}
