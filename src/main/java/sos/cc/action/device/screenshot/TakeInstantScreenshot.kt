package sos.cc.action.device.screenshot

import dagger.internal.Provider
import java.util.concurrent.CancellationException
import javax.inject.Inject
import sos.cc.notifier.screenshot.ScreenshotNotifier
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction
import timber.log.Timber

/**
 * Immediately triggers a screenshot through the [ScreenshotNotifier].
 *
 * @property notifier notifies interested receivers of new screenshots.
 */
class TakeInstantScreenshot
/**
 * Private, so instances come only from the Factory.
 */
private constructor(
  private val notifier: ScreenshotNotifier
) : TypedAction {

  override suspend fun perform() {
    // Failures other than cancellation are only logged, so a failed screenshot never fails this
    // action.
    try {
      notifier.notifyOnce()
    } catch (error: CancellationException) {
      // Rethrown so coroutine cancellation is not swallowed by the log-only handler.
      throw error
    } catch (error: Exception) {
      Timber.e("$error")
    }
  }

  companion object

  /**
   * Creates new instant screenshot actions.
   *
   * @property notifierProvider used to create new [ScreenshotNotifier] actions.
   */
  class Factory
  @Inject constructor(
    private val notifierProvider: Provider<ScreenshotNotifier>
  ) : TypedAction.Factory<TakeInstantScreenshot> {

    override fun create(action: PlatformAction): TakeInstantScreenshot {
      check(action.type == "Device.Screenshot.TakeInstantScreenshot") {
        "Unexpected action: ${action.type}"
      }
      // A notifier is obtained for each created action.
      val notifier = notifierProvider.get()
      return TakeInstantScreenshot(notifier)
    }
  }
}
