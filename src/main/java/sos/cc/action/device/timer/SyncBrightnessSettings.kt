/*
 * Turns a brightness-sync platform action into a command that replaces all rules of a brightness
 * timer and then reports success. The nested Factory reads two time/brightness pairs from the
 * action and builds the command. execute converts the percentages to Brightness values, picks one
 * or two rules, hands them to timer.replace, and then enqueues the completed result under the
 * action's uid.
 */
package sos.cc.action.device.timer

import dev.zacsweers.metro.Inject
import org.threeten.bp.LocalTime
import javax.inject.Provider
import sos.control.brightness.Brightness
import sos.control.brightness.fromIntRatio
import sos.control.timer.brightness.BrightnessTimer
import sos.control.timer.brightness.BrightnessTimerRule
import sos.platform.action.Command
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PendingResult
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction
import timber.log.Timber

internal class SyncBrightnessSettings(
  private val buffer: OutgoingActionBuffer,

  private val timer: BrightnessTimer,
  private val timeFrom: LocalTime,
  private val brightness1: Int,
  private val timeTo: LocalTime,
  private val brightness2: Int,
  tag: String,
) : Command(buffer) {

  /**
   * This one object is returned by createPendingResult and is also turned into the success action
   * at the end of execute, so both carry the action's uid.
   */
  private val result = PendingResult(completionType = "Device.Brightness.SyncBrightnessSettingsSucceed", type = "Device.Brightness.SyncBrightnessSettingsFailed", uid = tag)

  override fun createPendingResult() = result

  override suspend fun execute() {
    // Each input is read as a ratio over 100, so brightness1 = 40 stands for 40/100.
    val b1 = fromIntRatio(brightness1, 100)
    val b2 = fromIntRatio(brightness2, 100)
    timer.replace(
      // Equal brightness or equal time collapse into a single rule at midnight.
      if (b1 == b2) {
        Timber.w("Multiple entries with the same brightness.")
        listOf(BrightnessTimerRule(time = LocalTime.MIDNIGHT, brightness = b1))

      } else if (timeFrom == timeTo) {
        Timber.w("Multiple entries with the same time.")
        listOf(BrightnessTimerRule(time = LocalTime.MIDNIGHT, brightness = Brightness.Automatic.INSTANCE))

      } else {
        listOf(
          BrightnessTimerRule(time = timeFrom, brightness = b1),
          BrightnessTimerRule(time = timeTo, brightness = b2),
        )
      },
    )

    // This runs only after replace returns; if replace throws, no success action is enqueued.
    val action = result.toCompletedAction()
    buffer.enqueue(action.type, action)
  }


  class Factory @Inject constructor(
    private val bufferProvider: Provider<OutgoingActionBuffer>,
    private val timerProvider: Provider<BrightnessTimer>,
  ) : TypedAction.Factory<SyncBrightnessSettings> {

    /**
     * The second pair is read from the keys "timeFrom2" and "brightness2". Any other action type
     * throws IllegalStateException through error.
     */
    override fun create(action: PlatformAction) =
      when (action.type) {

        "Device.Brightness.SyncBrightnessSettings" ->
          SyncBrightnessSettings(
            timeFrom = LocalTime.parse(action.getString(key = "timeFrom1")),
            brightness1 = action.getInt(key = "brightness1"),
            timeTo = LocalTime.parse(action.getString(key = "timeFrom2")),
            brightness2 = action.getInt(key = "brightness2"),
            tag = action.getUid(),
            buffer = bufferProvider.get(),
            timer = timerProvider.get(),
          )

        else -> error("Unexpected action: ${action.type}")
      }
  }

  companion object
}
