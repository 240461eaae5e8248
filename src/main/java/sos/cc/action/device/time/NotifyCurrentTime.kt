/*
 * Reports the device clock to the platform. perform turns the given time into epoch milliseconds,
 * a zone id and an offset in minutes, then queues them as one Device.DateTime.NotifyCurrentTime
 * action.
 */
package sos.cc.action.device.time

import kotlinx.serialization.json.put
import org.threeten.bp.ZonedDateTime
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

class NotifyCurrentTime
constructor(
	private val outgoingActions: OutgoingActionBuffer,
	private val time: ZonedDateTime,
	private val timeZoneName: String?
) :
	TypedAction {

	interface Factory

	override suspend fun perform() {
		val timestamp = time.toInstant().toEpochMilli()
		val timezone = time.zone.id
		// The offset's sign is flipped. For example, UTC+02:00 is 7200 seconds, and -7200 / 60
		// gives -120.
		val timezoneOffset = time.offset.totalSeconds.let { -it / 60 }
		outgoingActions.enqueue(PlatformAction("Device.DateTime.NotifyCurrentTime") {
			put("timestamp", timestamp)
			put("timezone", timezone)
			put("timezoneOffset", timezoneOffset)
			put("ntpServer", timeZoneName)
		})
	}

	companion object
}
