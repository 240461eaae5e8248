package sos.cc.action.device.policy

import app.helpers.CommonHelpers
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.put
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

class ApplyPolicyFailed(
  private val outgoingActions: OutgoingActionBuffer,
  private val name: String?,
  private val data: JsonElement
): TypedAction {
  companion object

  interface Factory

  override suspend fun perform() {
    // A null name is still sent, written as JSON null rather than left out of the payload.
    val action = PlatformAction("Device.Policy.ApplyPolicyFailed") {
      put("name", name)
      put("data", data)
    }

    CommonHelpers.enqueueAction(outgoingActions, action)
  }
}
