/*
 * Turns a Device.Policy.UpdateDevicePolicyItems action into a task that replaces the policy
 * manager's rules. Factory.create parses the items and timestamps into PolicyRules, and perform
 * passes them to replaceRules.
 */
package sos.cc.action.device.policy

import javax.inject.Provider
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction
import sos.policy.PolicyId
import sos.policy.manager.PolicyManager
import sos.policy.manager.PolicyRules

class UpdateDevicePolicyItems(
  private val policyManager: PolicyManager,
  private val rules: PolicyRules
): TypedAction {
  companion object

  class Factory(
    private val managerProvider: Provider<PolicyManager>
  ): TypedAction.Factory<UpdateDevicePolicyItems> {
    override fun create(action: PlatformAction): TypedAction {
      if (action.type != "Device.Policy.UpdateDevicePolicyItems")
        error("Unexpected action: ${action.type}")

      val itemsArray = action.args.getValue("items").jsonArray
      // Each item's type becomes the PolicyId key and its value the rule. If a type repeats, the
      // last item wins, so two items of type a with values 1 then 2 give a→2.
      val rulesMap = itemsArray.associateBy(
        { PolicyId(it.jsonObject.getValue("type").jsonPrimitive.content) },
        { it.jsonObject.getValue("value") }
      )
      val updatedAt = action.getLong("updatedAt") ?: 0L
      // With neither timestamp present, both become 0.
      val assignedAt = action.getLong("assignedAt") ?: updatedAt
      val rules = PolicyRules(rulesMap, emptySet(), updatedAt, assignedAt)
      val manager = managerProvider.get()
      return UpdateDevicePolicyItems(manager, rules)
    }
  }

  override suspend fun perform() {
    policyManager.replaceRules(rules)
  }
}
