/*
 * Builds ApplyPolicyFailed actions by pairing the given id and JSON details with the common
 * dependency, which is cast to OutgoingActionBuffer and throws ClassCastException if it is another
 * type.
 */
package sos.cc.app.main

import kotlinx.serialization.json.JsonElement
import sos.cc.action.device.policy.ApplyPolicyFailed
import sos.platform.action.OutgoingActionBuffer

internal class SwitchingProvider10(
    private val provider: DaggerMainProcessComponent.SS_SubcomponentImpl.SwitchingProvider
) : ApplyPolicyFailed.Factory {
    override fun create(id: String, details: JsonElement): ApplyPolicyFailed =
        ApplyPolicyFailed(
            provider.mainComponent.commonDependencyProvider.get() as OutgoingActionBuffer,
            id,
            details
        )
}
