/*
 * Turns a flow of nullable strings into a flow of nullable AuthHash values; collecting it collects
 * the upstream flow through AuthHashFlowMapCollector.
 */
package sos.cc.injection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sos.cc.api.AuthHash

class AuthHashFlowMap(private val flow: Flow<String?>) : Flow<AuthHash?> {

    override suspend fun collect(collector: FlowCollector<AuthHash?>) {
        flow.collect(AuthHashFlowMapCollector(collector))
    }
}
