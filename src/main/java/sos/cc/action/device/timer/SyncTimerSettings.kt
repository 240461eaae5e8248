package sos.cc.action.device.timer

import dev.zacsweers.metro.Inject
import java.time.DayOfWeek
import java.time.LocalTime
import javax.inject.Provider
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import sos.control.timer.power.PowerTimer
import sos.control.timer.power.PowerTimerRule
import sos.control.timer.power.proprietary.ProprietaryPowerTimer
import sos.control.timer.power.proprietary.ProprietaryPowerTimerRule
import sos.platform.action.Command
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PendingResult
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

/**
 * Subclasses differ only in which timer they drive. The Factory picks one by the action's "level"
 * field.
 */
internal sealed class SyncTimerSettings(
  buffer: OutgoingActionBuffer,
  tag: String,

) : Command(buffer) {

  final override val result = PendingResult(awaitTag = "Device.Timer.SyncTimerSettingsSucceed", errorTag = "Device.Timer.SyncTimerSettingsFailed", tag = tag)

  abstract suspend fun performTimer()

  /**
   * Final so every subclass reports success the same way: only after performTimer returns without
   * throwing.
   */
  final override suspend fun onPerform() {
    performTimer()
    val action = result.success()
    buffer.enqueue(action.name, action)
  }

  class Factory @Inject constructor(
    private val factories: Map<String, Provider<TypedAction.Factory<SyncTimerSettings>>>,
  ) : TypedAction.Factory<SyncTimerSettings> {

    override fun create(action: PlatformAction): SyncTimerSettings {
      action.validate()
      val level = action.getString(key = "level")
      return factories[level]?.get()?.create(action)
        ?: unsupported("Unknown timer level: $level")
    }
  }

  protected companion object {

    /**
     * Keeps days in the order they first appear and drops repeats, so an empty array gives an
     * empty set. A missing "weekdays" key or an unknown day token throws.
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
     * Sub-factories check the level again, so a sub-factory called directly with a mismatched
     * level still fails.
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
      // Both times absent clears the slot. If only one time is set, the rule is stored with the
      // other left null.
      if (timeOn == null && timeOff == null) timer.clearTimer(index)
      else timer.setTimer(index, PowerTimerRule(volume, timeOn, timeOff, weekdays))
    }

    class Factory @Inject constructor(
      private val bufferProvider: Provider<OutgoingActionBuffer>,
      private val timerProvider: Provider<PowerTimer>,
    ) : TypedAction.Factory<SyncTimerSettings> {

      /**
       * A timerType such as "TIMER2" yields index 2. One with no digit, or with a non-digit after
       * the first digit, makes toInt throw.
       */
      override fun create(action: PlatformAction): Native {
        action.validate()
        val json = action.json
        checkLevel("NATIVE", json)

        // The timer index is the numeric part starting at the first digit of the timer type.
        val index = action.getString(key = "timerType").dropWhile { !it.isDigit() }.toInt()

        val timeOn = action.getStringOrNull(key = "timeOn")?.let(LocalTime::parse)
        val timeOff = action.getStringOrNull(key = "timeOff")?.let(LocalTime::parse)
        val weekdays = json.weekdays
        // Only the native rule carries a volume; the proprietary rule has none.
        val volume = action.getInt(key = "volume")
        val tag = action.tag()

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
      if (timeOn == null && timeOff == null) timer.clearTimer(index)
      else timer.setTimer(index, ProprietaryPowerTimerRule(timeOn, timeOff, weekdays))
    }

    class Factory @Inject constructor(
      private val bufferProvider: Provider<OutgoingActionBuffer>,
      private val timerProvider: Provider<ProprietaryPowerTimer>,
    ) : TypedAction.Factory<SyncTimerSettings> {

      /**
       * Same parsing as Native.Factory, minus volume.
       */
      override fun create(action: PlatformAction): Proprietary {
        action.validate()
        val json = action.json
        checkLevel("PROPRIETARY", json)

        // The timer index is the numeric part starting at the first digit of the timer type.
        val index = action.getString(key = "timerType").dropWhile { !it.isDigit() }.toInt()

        val timeOn = action.getStringOrNull(key = "timeOn")?.let(LocalTime::parse)
        val timeOff = action.getStringOrNull(key = "timeOff")?.let(LocalTime::parse)
        val weekdays = json.weekdays
        val tag = action.tag()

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
