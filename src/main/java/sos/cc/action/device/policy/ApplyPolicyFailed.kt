/*
 * Reports that a policy could not be applied. perform sends a Device.Policy.ApplyPolicyFailed
 * action with the policy name and its JSON data to the outgoing buffer. Factory can also take a
 * PolicyId and uses its id as the name.
 */
package sos.cc.action.device.policy

import sos.cc.action.enqueueAction
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.put
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction
import sos.policy.PolicyId

class ApplyPolicyFailed(
  private val outgoingActions: OutgoingActionBuffer,
  private val name: String?,
  private val data: JsonElement
): TypedAction {
  companion object

  /**
   * Makes the report for one violated policy; the buffer comes from the graph.
   */
  interface Factory {
    fun create(name: String?, data: JsonElement): ApplyPolicyFailed

    fun create(policyId: PolicyId, data: JsonElement): ApplyPolicyFailed = create(policyId.id, data)
  }

  override suspend fun perform() {
    val action = PlatformAction("Device.Policy.ApplyPolicyFailed") {
      // A null name goes into the payload as JSON null rather than being left out.
      put("name", name)
      put("data", data)
    }

    outgoingActions.enqueueAction(action)
  }
}
