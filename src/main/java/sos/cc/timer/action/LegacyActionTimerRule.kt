/*
 * Holds an action with a time of day and the weekdays it applies to, serialized through custom
 * action and time serializers.
 */
package sos.cc.timer.action

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import kotlinx.serialization.Serializable
import sos.control.timer.action.Action
import sos.extra.kotlinx.serialization.threetenbp.LocalTimeSerializer

@Serializable
data class LegacyActionTimerRule(
  @Serializable(with = LegacyActionSerializer::class) val action: Action,
  @Serializable(with = LocalTimeSerializer::class) val time: LocalTime,
  val days: Set<DayOfWeek>,
) {
  init {
    // Constructing a rule with an empty day set throws IllegalArgumentException.
    require(days.isNotEmpty()) { "days must not be empty" }
  }
}
