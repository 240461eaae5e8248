/*
 * Applies one power-timer slot update from a timer-sync platform action and reports success. The
 * outer Factory picks a sub-factory by the action's "level" string. Each sub-factory checks that
 * level, takes the slot index from "timerType", and parses the optional on/off times and the
 * weekdays into a Native or Proprietary command. execute runs the subclass's performTimer and then
 * enqueues the success action. When both times are absent, the slot is cleared instead of set.
 */
package sos.cc.action.device.timer

import dev.zacsweers.metro.Inject
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import javax.inject.Provider
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import sos.control.timer.power.PowerTimer
import sos.control.timer.power.PowerTimerImpl
import sos.control.timer.power.PowerTimerRule
import sos.control.timer.power.proprietary.ProprietaryPowerTimer
import sos.control.timer.power.proprietary.ProprietaryPowerTimerImpl
import sos.control.timer.power.proprietary.ProprietaryPowerTimerRule
import sos.platform.action.Command
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PendingResult
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

internal sealed class SyncTimerSettings(
  private val buffer: OutgoingActionBuffer,
  tag: String,

) : Command(buffer) {

  /**
   * The uid is the action's tag, and the success action built from this object carries it.
   */
  private val result = PendingResult(completionType = "Device.Timer.SyncTimerSettingsSucceed", type = "Device.Timer.SyncTimerSettingsFailed", uid = tag)

  final override fun createPendingResult() = result

  abstract suspend fun performTimer()

  /**
   * Final, so every subclass keeps this order: the timer change comes first, and success is
   * enqueued only if performTimer returns without throwing.
   */
  final override suspend fun execute() {
    performTimer()
    val action = result.toCompletedAction()
    buffer.enqueue(action.type, action)
  }

  class Factory @Inject constructor(
    private val factories: Map<String, Provider<TypedAction.Factory<SyncTimerSettings>>>,
  ) : TypedAction.Factory<SyncTimerSettings> {

    /**
     * The map is keyed by level strings such as "NATIVE" or "PROPRIETARY". A level with no entry
     * throws UnsupportedOperationException that names it.
     */
    override fun create(action: PlatformAction): TypedAction {
      action.requireSyncTimerSettings()
      val level = action.getString(key = "level")
      return factories[level]?.get()?.create(action)
        ?: throw UnsupportedOperationException("Unknown timer level: $level")
    }
  }

  protected companion object {

    /**
     * Days are added in array order, and repeats are dropped by the set, so ["fri","mon","fri"]
     * gives {FRIDAY, MONDAY}. An unknown code throws IllegalStateException, and a missing
     * "weekdays" key makes getValue throw.
     */
    val JsonObject.weekdays: LinkedHashSet<DayOfWeek> get() = LinkedHashSet<DayOfWeek>().apply {
      for (element in getValue("weekdays").jsonArray) {
        when (val day = element.jsonPrimitive.content) {
          "mon" -> add(DayOfWeek.MONDAY)
          "tue" -> add(DayOfWeek.TUESDAY)
          "wed" -> add(DayOfWeek.WEDNESDAY)
          "thu" -> add(DayOfWeek.THURSDAY)
          "fri" -> add(DayOfWeek.FRIDAY)
          "sat" -> add(DayOfWeek.SATURDAY)
          "sun" -> add(DayOfWeek.SUNDAY)
          else -> error("Unknown day: $day")
        }
      }
    }

    /**
     * The "level" field must match exactly and is case-sensitive; a mismatch throws
     * IllegalStateException naming the actual value. A missing field makes getValue throw.
     */
    fun checkLevel(level: String, json: JsonObject) {
      val expected = level
      when (val actual = json.getValue("level").jsonPrimitive.content) {
        expected -> {
          /* Ok. */
        }
        else -> error("Timer level not supported: $actual")
      }
    }
  }


  /**
   * The variant that drives PowerTimer, whose rules also carry a volume.
   */
  class Native(
    buffer: OutgoingActionBuffer,

    private val timer: PowerTimer,
    private val index: Int,
    private val timeOn: LocalTime?,
    private val timeOff: LocalTime?,
    private val weekdays: LinkedHashSet<DayOfWeek>,
    private val volume: Int,
    tag: String,
  ) : SyncTimerSettings(buffer, tag) {

    override suspend fun performTimer() {
      // If only one of the two times is null, a rule is still set with just the other time.
      if (timeOn == null && timeOff == null) (timer as PowerTimerImpl).unset(index)
      else (timer as PowerTimerImpl).set(index, PowerTimerRule(timeOn = timeOn, timeOff = timeOff, days = weekdays, volume = volume))
    }

    class Factory @Inject constructor(
      private val bufferProvider: Provider<OutgoingActionBuffer>,
      private val timerProvider: Provider<PowerTimer>,
    ) : TypedAction.Factory<SyncTimerSettings> {

      /**
       * The index keeps everything from the first digit onward, so "TIMER_12" gives 12. Any
       * non-digit after that digit makes toInt throw.
       */
      override fun create(action: PlatformAction): Native {
        action.requireSyncTimerSettings()
        val json = action.args
        checkLevel("NATIVE", json)

        // The timer index is the numeric part starting at the first digit of the timer type.
        val index = action.getRequiredString(key = "timerType").dropWhile { !it.isDigit() }.toInt()

        // An absent key gives null rather than an error. A present value must parse as a
        // LocalTime, such as "07:30".
        val timeOn = action.getString(key = "timeOn")?.let(LocalTime::parse)
        val timeOff = action.getString(key = "timeOff")?.let(LocalTime::parse)
        val weekdays = json.weekdays
        val volume = action.getInt(key = "volume")
        val tag = action.getUid()

        return Native(
          buffer = bufferProvider.get(),
          timer = timerProvider.get(),
          index = index,
          timeOn = timeOn,
          timeOff = timeOff,
          weekdays = weekdays,
          volume = volume,
          tag = tag,
        )
      }
    }
  }


  /**
   * The variant that drives ProprietaryPowerTimer; its rule has no volume.
   */
  class Proprietary(
    buffer: OutgoingActionBuffer,

    private val timer: ProprietaryPowerTimer,
    private val index: Int,
    private val timeOn: LocalTime?,
    private val timeOff: LocalTime?,
    private val weekdays: LinkedHashSet<DayOfWeek>,
    tag: String,
  ) : SyncTimerSettings(buffer, tag) {

    override suspend fun performTimer() {
      // The rule gets on time, off time and days by position.
      if (timeOn == null && timeOff == null) (timer as ProprietaryPowerTimerImpl).unset(index)
      else (timer as ProprietaryPowerTimerImpl).set(index, ProprietaryPowerTimerRule(timeOn, timeOff, weekdays))
    }

    class Factory @Inject constructor(
      private val bufferProvider: Provider<OutgoingActionBuffer>,
      private val timerProvider: Provider<ProprietaryPowerTimer>,
    ) : TypedAction.Factory<SyncTimerSettings> {

      /**
       * Same parsing as the native factory, but the level must be "PROPRIETARY".
       */
      override fun create(action: PlatformAction): Proprietary {
        action.requireSyncTimerSettings()
        val json = action.args
        checkLevel("PROPRIETARY", json)

        // The timer index is the numeric part starting at the first digit of the timer type.
        val index = action.getRequiredString(key = "timerType").dropWhile { !it.isDigit() }.toInt()

        val timeOn = action.getString(key = "timeOn")?.let(LocalTime::parse)
        val timeOff = action.getString(key = "timeOff")?.let(LocalTime::parse)
        val weekdays = json.weekdays
        val tag = action.getUid()

        return Proprietary(
          buffer = bufferProvider.get(),
          timer = timerProvider.get(),
          index = index,
          timeOn = timeOn,
          timeOff = timeOff,
          weekdays = weekdays,
          tag = tag,
        )
      }
    }
  }
}
