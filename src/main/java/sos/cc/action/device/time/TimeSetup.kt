/*
 * Models the three shapes a device time request can take, each carrying the zone.
 */
package sos.cc.action.device.time

/**
 * What an UpdateDeviceTimeSettings action asks for: the time zone always, and then either a fixed
 * time, an NTP server, or nothing more.
 */
internal sealed class TimeSetup {
    abstract val zone: String

    /** Sets the clock to [timestamp], in milliseconds since the epoch. */
    data class Manual(override val zone: String, val timestamp: Long) : TimeSetup()

    /** Takes the time from [ntpServer]. */
    data class Automatic(override val zone: String, val ntpServer: String) : TimeSetup()

    /**
     * Carries the zone alone, with neither a timestamp nor an NTP server.
     */
    data class ZoneOnly(override val zone: String) : TimeSetup()
}
