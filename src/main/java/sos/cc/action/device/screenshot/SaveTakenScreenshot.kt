package sos.cc.action.device.screenshot

import kotlinx.serialization.json.put
import sos.cc.action.enqueueAction
import okhttp3.HttpUrl
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

/**
 * Reports a taken screenshot to the platform.
 *
 * @property outgoingActions receives completed actions for delivery.
 * @property deviceUid identifies the captured device.
 * @property screenshotUri references the screenshot location.
 */
class SaveTakenScreenshot(
  private val outgoingActions: OutgoingActionBuffer,
  private val deviceUid: String,
  private val screenshotUri: HttpUrl
) : TypedAction {

  fun interface Factory {
    fun create(deviceUid: String, screenshotUri: HttpUrl): SaveTakenScreenshot
  }

  /**
   * Only enqueues the action; delivery is left to the buffer.
   */
  override suspend fun perform() {
    PlatformAction("Screen.SaveTakenScreenshot") {
      put("deviceUid", deviceUid)
      // The URL is stored in its string form.
      put("screenshotUri", "$screenshotUri")
    }.let(outgoingActions::enqueueAction)
  }

  companion object
}
