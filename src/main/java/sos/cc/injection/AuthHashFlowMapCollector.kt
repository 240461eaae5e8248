/*
 * Passes each upstream string downstream wrapped in an AuthHash, and passes a null value on as
 * null.
 */
package sos.cc.injection

import kotlinx.coroutines.flow.FlowCollector
import sos.cc.api.AuthHash

class AuthHashFlowMapCollector(private val collector: FlowCollector<AuthHash?>) :
    FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        collector.emit(value?.let(::AuthHash))
    }
}
