/*
 * Builds a nine-byte schedule command for one timer slot from a set of weekdays and a switch-on
 * time. The constructor turns the days into a bit mask and the time into hour and minute bytes,
 * then validates them. toByteString and toString only read those fields. Switch-off time and input
 * source are always sent as fixed values.
 */
package io.torronix.vendor.philips.sicp.command

import io.torronix.vendor.philips.sicp.Command
import io.torronix.vendor.philips.sicp.util.Validation
import okio.ByteString
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

class SetSchedule(
	timer: Int,
	days: Set<DayOfWeek>,
	on: LocalTime?,
) : Command() {

	// Time off and input source are not configurable; fixed values are sent.
	private val timeOffHour: Byte = 24
	private val timeOffMinute: Byte = 60
	private val inputSource: Int = 24

	private val daysMask: Byte
	private val timeOnHour: Byte
	private val timeOnMinute: Byte
	val timer: Int

	init {
		this.timer = timer

		// Bit 0 is always set, and Monday through Sunday take bits 1 to 7. Monday and Friday give
		// 0x23, and an empty set gives 0x01, which the check below rejects.
		var days_ = if (DayOfWeek.MONDAY in days) (1 shl 1) or (1 shl 0) else (1 shl 0)
		if (DayOfWeek.TUESDAY in days) days_ = days_ or (1 shl 2)
		if (DayOfWeek.WEDNESDAY in days) days_ = days_ or (1 shl 3)
		if (DayOfWeek.THURSDAY in days) days_ = days_ or (1 shl 4)
		if (DayOfWeek.FRIDAY in days) days_ = days_ or (1 shl 5)
		if (DayOfWeek.SATURDAY in days) days_ = days_ or (1 shl 6)
		if (DayOfWeek.SUNDAY in days) days_ = days_ or (1 shl 7)
		daysMask = days_.toByte()

		// A null time becomes 24:60, which the check below rejects, so a switch-on time is in
		// effect required.
		timeOnHour = if (on != null) on.hour.toByte() else 24
		timeOnMinute = if (on != null) on.minute.toByte() else 60

		Validation.requireInRange(timer, 1, 7, "timer")
		require(daysMask != 0x00.toByte() && daysMask != 0x01.toByte()) { "days must not be empty" }
		require(timeOnHour < 24 && timeOnMinute < 60) { "timeOn and/or timeOff must be set" }
		Validation.requireInRange(inputSource, 0, 0x1C, "inputSource")
	}

	override fun toByteString(): ByteString {
		val numberWallPanelsOnSameClock = 0
		// The timer goes in the high nibble with 1 in the low nibble, so timer 3 gives 0x31.
		val commandArgument = (timer shl 4 or 1).toByte()

		return ByteString.of(
			0x5A,
			commandArgument,
			timeOnHour,
			timeOnMinute,
			timeOffHour,
			timeOffMinute,
			inputSource.toByte(),
			daysMask,
			numberWallPanelsOnSameClock.toByte(),
		)
	}

	override fun toString(): String = buildString {
		append("SetSchedule(timer=")
		append(timer)
		append(", days=")

		// Tuesday and Thursday both print T, and Saturday and Sunday both print S, so only
		// position tells them apart; Monday and Friday print M___F__.
		append(if (daysMask.toInt() and (1 shl 1) == (1 shl 1)) "M" else "_")
		append(if (daysMask.toInt() and (1 shl 2) == (1 shl 2)) "T" else "_")
		append(if (daysMask.toInt() and (1 shl 3) == (1 shl 3)) "W" else "_")
		append(if (daysMask.toInt() and (1 shl 4) == (1 shl 4)) "T" else "_")
		append(if (daysMask.toInt() and (1 shl 5) == (1 shl 5)) "F" else "_")
		append(if (daysMask.toInt() and (1 shl 6) == (1 shl 6)) "S" else "_")
		append(if (daysMask.toInt() and (1 shl 7) == (1 shl 7)) "S" else "_")

		append(", timeOn=")
		append("%02d:%02d".format(timeOnHour, timeOnMinute))
		append(", timeOff=")
		append("%02d:%02d".format(timeOffHour, timeOffMinute))
		append(", inputSource=0x")
		append("%02X".format(inputSource))
		append(")")
	}
}
