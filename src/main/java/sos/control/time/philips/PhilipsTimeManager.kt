/*
 * Sets the clock and time zone on Philips displays by sending vendor broadcasts through a
 * remote-control client. Each setter first checks feature support on the IO dispatcher and throws
 * SecurityException if the feature is unsupported. Before sending its broadcast, each setter
 * launches a child coroutine that waits for the matching system broadcast, so withContext returns
 * only after that broadcast is seen. setTime turns automatic time back on afterwards if it was on
 * before.
 */
package sos.control.time.philips

import android.content.Context
import android.content.Intent

import io.torronix.vendor.philips.rc.Feature
import io.torronix.vendor.philips.rc.PhilipsRemoteControl
import io.torronix.vendor.philips.rc.internal.assertNotMainThread
import io.torronix.vendor.philips.rc.internal.setTimezoneIntent
import io.torronix.vendor.philips.rc.internal.command.SetDateTimeCommand

import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.first

import sos.control.time.TimeManager
import sos.control.time.timeZoneFor
import sos.control.time.auto.philips.PhilipsAutoTimeManager
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.sysprops.SystemProperties

internal class PhilipsTimeManager(
    val auto: PhilipsAutoTimeManager,
    val rc: PhilipsRemoteControl,
    private val context: Context,
    private val sysprops: SystemProperties
) : TimeManager {

    /**
     * All rc calls and broadcast waits run here, which keeps them off the main thread as
     * assertNotMainThread requires.
     */
    private val dispatcher =
        Dispatchers.IO

    override suspend fun canSetTime(): Boolean =
        withContext(dispatcher) {
            rc.isSupported(Feature.SET_DATE_TIME)
        }

    override suspend fun setTime(time: Long) {
        if (!canSetTime()) {
            throw SecurityException()
        }
        // Required because the finally block may need to turn automatic time back on.
        if (!auto.canSetAutoTimeEnabled()) {
            throw SecurityException()
        }

        // Captured before sending, so the finally block can restore it even when the command or
        // the wait throws.
        val automatic = auto.androidTimeManager.isAutoTimeEnabled()
        try {
            withContext(dispatcher) {
                // Start listening for the broadcast before the command is sent.
                launch {
                    context.broadcastFlow(
                        ACTION_TIME_CHANGED,
                        BackgroundThread.handler
                    ).first()
                }
                // Lets the listener coroutine run and register its receiver before the broadcast
                // goes out, so the wait does not miss the event.
                yield()
                assertNotMainThread()
                rc.requireFeature(Feature.SET_DATE_TIME)
                SetDateTimeCommand.sendDateTimeBroadcast(rc.context, false, time)
            }
        } finally {
            if (automatic) {
                auto.setAutoTimeEnabled(true)
            }
        }
    }

    override suspend fun canSetZone(): Boolean =
        withContext(dispatcher) {
            rc.isSupported(Feature.SET_TIMEZONE)
        }

    override suspend fun setZone(zone: String) {
        if (!canSetZone()) {
            throw SecurityException()
        }

        val tz = timeZoneFor(zone)
        // The broadcast and its wait only happen when the persisted zone differs from the
        // requested ID.
        if (sysprops[PROP_TIMEZONE] != tz.id) {
            withContext(dispatcher) {
                // Start listening for the broadcast before the command is sent.
                launch {
                    context.broadcastFlow(
                        ACTION_TIMEZONE_CHANGED,
                        BackgroundThread.handler
                    ).first()
                }
                yield()
                assertNotMainThread()
                rc.requireFeature(Feature.SET_TIMEZONE)
                val intent = Intent(setTimezoneIntent).putExtra("timeZone", tz.id)
                rc.context.sendBroadcast(intent)
            }
        }
        // Clearing the cached default makes TimeZone read the system zone again, so this process
        // sees the new zone.
        TimeZone.setDefault(null)
    }

    private companion object {
        private const val PROP_TIMEZONE = "persist.sys.timezone"
        private const val ACTION_TIME_CHANGED = "android.intent.action.TIME_SET"
        private const val ACTION_TIMEZONE_CHANGED = "android.intent.action.TIMEZONE_CHANGED"
    }
}
